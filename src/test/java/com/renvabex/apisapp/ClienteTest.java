/*
 * Runs the client area after iniciar, which has no stored licence, in one test. It covers the
 * empty-name check, adding a client, recording a sale from the client form, filtering by part of
 * the name, editing, and a delete that also removes the client's sales. Rows show the client's
 * name.
 */
package com.renvabex.apisapp;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J7: clients. */
public class ClienteTest extends TelaTeste {

    @Test
    public void cadastraFiltraAlteraEExclui() {
        iniciar();
        clica(R.id.btnMenuClientes);
        clica(R.id.btnClienteCadastra);
        clica(R.id.id_btnClienteSalvar);
        assertEquals("Nome não pode ser vazio", toast());
        digita(R.id.id_ClienteNome, "Ana");
        digita(R.id.id_ClienteFone, "1111");
        clica(R.id.id_btnClienteSalvar);
        assertEquals("Cliente adicionado", toast());
        // A sale recorded from the open client form. Saving again afterwards reports "alterado",
        // so the client counts as stored after its first save.
        clica(R.id.id_btnClienteVendeu);
        digita(R.id.id_vendaProdutos, "mel");
        digita(R.id.id_vendaValor, "50");
        clica(R.id.id_vendaSalvar);
        assertEquals("Venda adicionada", toast());
        clica(R.id.id_vendaSair);
        clica(R.id.id_btnClienteSalvar);
        assertEquals("Cliente alterado", toast());
        clica(R.id.id_btnClienteSair);
        clica(R.id.btnClienteCadastra);
        digita(R.id.id_ClienteNome, "Bruno");
        clica(R.id.id_btnClienteSalvar);
        clica(R.id.id_btnClienteSair);

        clica(R.id.btnClienteLista);
        assertEquals(2, linhas(R.id.id_listaCliente));
        // "run" finds "Bruno", so the filter matches part of a name.
        digita(R.id.id_ClienteFiltro, "run");
        clica(R.id.btnClienteLista);
        assertEquals(1, linhas(R.id.id_listaCliente));
        assertEquals("Bruno", linha(R.id.id_listaCliente, 0));
        digita(R.id.id_ClienteFiltro, "zz");
        clica(R.id.btnClienteLista);
        // No match hides the list instead of showing it empty.
        assertEquals(View.INVISIBLE, vista(R.id.id_listaCliente).getVisibility());

        // "an" finds "Ana" and not "Bruno", so matching ignores letter case.
        digita(R.id.id_ClienteFiltro, "an");
        clica(R.id.btnClienteLista);
        pressionaESai(R.id.id_listaCliente, 0);
        tocaLinha(R.id.id_listaCliente, 0, false);
        assertEquals("1111", texto(R.id.id_ClienteFone));
        digita(R.id.id_ClienteFone, "2222");
        clica(R.id.id_btnClienteSalvar);
        assertEquals("Cliente alterado", toast());
        clica(R.id.id_btnClienteSair);

        clica(R.id.btnClienteLista);
        tocaLinha(R.id.id_listaCliente, 0, true);
        // Delete mode hides Save.
        assertEquals(View.INVISIBLE, vista(R.id.id_btnClienteSalvar).getVisibility());
        clica(R.id.id_btnClienteExcluir);
        confirma();
        assertEquals("Cliente deletado", toast());
        clica(R.id.btnClienteLista);
        assertEquals(1, linhas(R.id.id_listaCliente));
        assertEquals("Bruno", linha(R.id.id_listaCliente, 0));
        // Only Ana had a sale, and after her deletion vendas("PE") comes back null.
        assertNull(vendas("PE"));
    }
}
