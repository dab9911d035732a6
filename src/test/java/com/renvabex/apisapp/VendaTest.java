/*
 * Exercises sales through the UI. Before each test, two clients are stored straight through
 * Cliente, Ana then Bruno, and the app is started, so the client list shows Ana at row 0 and Bruno
 * at row 1. vende walks the whole path of adding a sale from a client's form. The first test adds
 * sales, filters them, edits one after Menu1 is rebuilt from saved state, and deletes it. The
 * second checks that deleting a client removes only that client's sales, read back with vendas.
 */
package com.renvabex.apisapp;

import android.view.View;
import android.widget.Switch;

import com.renvabex.apisapp.Classes.Classe_Cliente;
import com.renvabex.apisapp.Classes.Classe_Venda;
import com.renvabex.apisapp.database.Cliente;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J8: sales, made from a client's form and kept in the sales list. */
public class VendaTest extends TelaTeste {

    /**
     * Two-digit day and month and a four-digit year, the form the sale form fills in and the list
     * rows show.
     */
    private final String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());

    @Before
    public void doisClientes() {
        new Cliente(RuntimeEnvironment.getApplication()).adicionar(new Classe_Cliente("Ana", "", "", "", ""));
        new Cliente(RuntimeEnvironment.getApplication()).adicionar(new Classe_Cliente("Bruno", "", "", "", ""));
        // The app is started after the inserts so the client list reads both clients.
        iniciar();
    }

    /** Clientes → Listar → tap the client → Vendeu → a sale → Salvar → Sair, back on the client. */
    private void vende(int cliente, String produto, String valor) {
        clica(R.id.btnMenuClientes);
        clica(R.id.btnClienteLista);
        tocaLinha(R.id.id_listaCliente, cliente, false);
        clica(R.id.id_btnClienteVendeu);
        digita(R.id.id_vendaProdutos, produto);
        digita(R.id.id_vendaValor, valor);
        clica(R.id.id_vendaSalvar);
        assertEquals("Venda adicionada", toast());
        clica(R.id.id_vendaSair);
        // Sair returns to the client's form (see the check on id_ClienteNome below). The back
        // press returns to the menu so the next step can click a menu button again.
        menu.onBackPressed();
        espera();
    }

    @Test
    public void vendeDoClienteListaAlteraEExclui() {
        clica(R.id.btnMenuClientes);
        clica(R.id.btnClienteLista);
        tocaLinha(R.id.id_listaCliente, 0, false);
        clica(R.id.id_btnClienteVendeu);
        assertEquals("Ana", texto(R.id.id_vendaCliente));
        assertEquals(hoje, texto(R.id.id_VendaData));
        digita(R.id.id_vendaProdutos, "mel");
        clica(R.id.id_vendaSalvar);
        // With Valor empty, saving shows this message and stores nothing.
        assertEquals("Nome,Data,Produto,Valor não pode ser vazio", toast());
        digita(R.id.id_vendaValor, "50");
        clica(R.id.id_vendaSalvar);
        assertEquals("Venda adicionada", toast());
        clica(R.id.id_vendaSair);
        assertEquals("Ana", texto(R.id.id_ClienteNome));
        menu.onBackPressed();
        espera();
        vende(1, "cera", "20");

        clica(R.id.btnMenuVendas);
        clica(R.id.btnVendaLista);
        assertEquals(2, linhas(R.id.id_listaVenda));
        // The filter matches part of the client name, so "run" keeps only Bruno's row, which reads
        // date-client-value.
        digita(R.id.id_VendaFiltro, "run");
        clica(R.id.btnVendaLista);
        assertEquals(1, linhas(R.id.id_listaVenda));
        assertEquals(hoje + "-Bruno-20", linha(R.id.id_listaVenda, 0));
        ((Switch) vista(R.id.id_vendaStatus)).setChecked(true);
        // With the status switch on, only paid sales are listed. None exist yet, so the list is
        // hidden.
        clica(R.id.btnVendaLista);
        assertEquals(View.INVISIBLE, vista(R.id.id_listaVenda).getVisibility());

        ((Switch) vista(R.id.id_vendaStatus)).setChecked(false);
        // Lowercase "ana" must still find Ana's sale.
        digita(R.id.id_VendaFiltro, "ana");
        clica(R.id.btnVendaLista);
        // A long press that ends off the row must not mark a delete, so the plain tap that follows
        // opens the sale for editing.
        pressionaESai(R.id.id_listaVenda, 0);
        tocaLinha(R.id.id_listaVenda, 0, false);
        // The open form must come back with its fields after the process is gone, as the product
        // check shows.
        recria();
        assertEquals("mel", texto(R.id.id_vendaProdutos));
        digita(R.id.id_vendaValor, "55");
        ((Switch) vista(R.id.id_vendaStatusCad)).setChecked(true);
        clica(R.id.id_vendaSalvar);
        assertEquals("Venda alterada", toast());
        clica(R.id.id_vendaSair);
        // Turning on id_vendaStatusCad stored the sale as paid ("OK"), with the new value, still
        // tied to Ana, whose id is 1.
        List<Classe_Venda> pagas = vendas("OK");
        assertEquals("55", pagas.get(0).getVendaValor());
        assertEquals(1, pagas.get(0).getVendaIDCliente());

        ((Switch) vista(R.id.id_vendaStatus)).setChecked(true);
        clica(R.id.btnVendaLista);
        // A long press, then a tap, opens the sale in delete mode, where Salvar is hidden even
        // after recria.
        tocaLinha(R.id.id_listaVenda, 0, true);
        recria();
        assertEquals(View.INVISIBLE, vista(R.id.id_vendaSalvar).getVisibility());
        clica(R.id.id_vendaExcluir);
        confirma();
        assertEquals("Venda excluída", toast());
        // listar gives null, not an empty list, when no sale matches.
        assertNull(vendas("OK"));
        assertEquals(1, vendas("PE").size());
    }

    @Test
    public void excluirOClienteLevaAsVendasDeleESoDele() {
        vende(0, "mel", "50");
        vende(1, "cera", "20");

        clica(R.id.btnMenuClientes);
        clica(R.id.btnClienteLista);
        // The long press marks Ana for deletion before her form opens.
        tocaLinha(R.id.id_listaCliente, 0, true);
        clica(R.id.id_btnClienteExcluir);
        confirma();
        assertEquals("Cliente deletado", toast());

        // Ana's sale went with her, and Bruno's pending sale is the only one left.
        List<Classe_Venda> restantes = vendas("PE");
        assertEquals(1, restantes.size());
        assertEquals("Bruno", restantes.get(0).getVendaCliente());
    }
}
