/*
 * Exercises maintenance records over two seeded boxes, box 3 in Norte - Serra and box 7 (Jataí) in
 * Sul - Vale. Registrar looks up the typed number among stored boxes and fills bee and apiary from
 * it, and Save is shown only after a successful lookup. Lists filter by box number, by apiary and
 * by the executed switch, and the form's status switch decides whether a record counts as
 * executed.
 */
package com.renvabex.apisapp;

import android.content.Context;
import android.view.View;
import android.widget.Switch;

import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.Classes.Classe_Caixa;
import com.renvabex.apisapp.database.Apiario;
import com.renvabex.apisapp.database.Caixa;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** J6: maintenance. */
public class ManutencaoTest extends TelaTeste {

    /**
     * Runs before each test. Boxes are stored before the screens open so that lookups find them.
     */
    @Before
    public void duasCaixas() {
        Context app = RuntimeEnvironment.getApplication();
        new Apiario(app).adicionar(new Classe_Apiario("Norte", "Serra", "SemImagem", "SemMapa"));
        new Apiario(app).adicionar(new Classe_Apiario("Sul", "Vale", "SemImagem", "SemMapa"));
        new Caixa(app).adicionar(new Classe_Caixa("Apis", "Caixa", "", "3", "", "Norte - Serra", "", ""));
        new Caixa(app).adicionar(new Classe_Caixa("Jataí", "Isca", "", "7", "", "Sul - Vale", "", ""));
        iniciarComLicenca();
        clica(R.id.btnMenuManutencao);
    }

    @Test
    public void registraFiltraAlteraEExclui() {
        clica(R.id.btnManutencaoCadastra);
        digita(R.id.id_edt_ManutencaoCaixa, "7");
        clica(R.id.id_btn_ManutencaoRegistrar);
        // The lookup filled the bee from box 7.
        assertEquals("Jataí", texto(R.id.id_ManutencaoAbelha));
        digita(R.id.id_edt_ManutencaoDescricao, "limpeza");
        digita(R.id.id_edt_ManutencaoData, "05/12/2026");
        clica(R.id.id_btn_ManutencaoSalvar);
        assertEquals("Manutenção adicionada", toast());
        clica(R.id.id_btn_ManutencaoSair);
        clica(R.id.btnManutencaoCadastra);
        digita(R.id.id_edt_ManutencaoCaixa, "3");
        clica(R.id.id_btn_ManutencaoRegistrar);
        digita(R.id.id_edt_ManutencaoDescricao, "troca");
        clica(R.id.id_btn_ManutencaoSalvar);
        clica(R.id.id_btn_ManutencaoSair);
        // The apiary came from box 7's record and the typed date was stored. Index 1 is box 7's
        // record, so this list puts box 3's record first, as the screen list does.
        assertEquals("Sul - Vale", manutencoesPendentes().get(1).getManutencaoApiario());
        assertEquals("05/12/2026", manutencoesPendentes().get(1).getManutencaoData());

        clica(R.id.btnManutencaoLista);
        assertEquals(2, linhas(R.id.id_ListaManutencao));
        // Each row shows the box number, then the description.
        assertEquals("3 troca", linha(R.id.id_ListaManutencao, 0));
        digita(R.id.id_ManutencaoFiltro, "7");
        clica(R.id.btnManutencaoLista);
        assertEquals(1, linhas(R.id.id_ListaManutencao));
        assertEquals("7 limpeza", linha(R.id.id_ListaManutencao, 0));
        digita(R.id.id_ManutencaoFiltro, "");
        escolhe(R.id.id_ApiarioFiltroManutencao, "Norte - Serra");
        clica(R.id.btnManutencaoLista);
        assertEquals("3 troca", linha(R.id.id_ListaManutencao, 0));
        ((Switch) vista(R.id.id_ExecutadaSN)).setChecked(true);
        clica(R.id.btnManutencaoLista);
        // With the executed switch on, only executed records are listed. None is executed yet, so
        // the list hides.
        assertEquals(View.INVISIBLE, vista(R.id.id_ListaManutencao).getVisibility());

        ((Switch) vista(R.id.id_ExecutadaSN)).setChecked(false);
        escolhe(R.id.id_ApiarioFiltroManutencao, "NaoSelecionado");
        clica(R.id.btnManutencaoLista);
        pressionaESai(R.id.id_ListaManutencao, 1);
        tocaLinha(R.id.id_ListaManutencao, 1, false);
        assertEquals("limpeza", texto(R.id.id_edt_ManutencaoDescricao));
        digita(R.id.id_edt_ManutencaoDescricao, "limpeza geral");
        ((Switch) vista(R.id.id_ManutencaoStatus)).setChecked(true);
        clica(R.id.id_btn_ManutencaoSalvar);
        assertEquals("Manutenção alterada", toast());
        clica(R.id.id_btn_ManutencaoSair);
        ((Switch) vista(R.id.id_ExecutadaSN)).setChecked(true);
        clica(R.id.btnManutencaoLista);
        assertEquals(1, linhas(R.id.id_ListaManutencao));
        // Only the record just marked executed is listed.
        assertEquals("7 limpeza geral", linha(R.id.id_ListaManutencao, 0));

        tocaLinha(R.id.id_ListaManutencao, 0, true);
        assertEquals(View.VISIBLE, vista(R.id.id_btn_ManutencaoExcluir).getVisibility());
        clica(R.id.id_btn_ManutencaoExcluir);
        confirma();
        assertEquals("Manutenção excluída", toast());
        // Deleting the executed record leaves the pending "troca" only.
        assertEquals(1, manutencoesPendentes().size());
    }

    /**
     * An unknown box hides Save. A hit followed by another miss hides it again, so Save follows
     * the latest lookup, not any earlier one.
     */
    @Test
    public void soCaixaGuardadaRegistraEONovoGuardaOStatusDoSwitch() {
        clica(R.id.btnManutencaoCadastra);
        digita(R.id.id_edt_ManutencaoCaixa, "99");
        clica(R.id.id_btn_ManutencaoRegistrar);
        assertEquals("Caixa não está cadastrada", toast());
        assertEquals(View.INVISIBLE, vista(R.id.id_btn_ManutencaoSalvar).getVisibility());
        digita(R.id.id_edt_ManutencaoCaixa, "7");
        clica(R.id.id_btn_ManutencaoRegistrar);
        assertEquals("Jataí", texto(R.id.id_ManutencaoAbelha));
        clica(R.id.id_btn_ManutencaoSalvar);
        // A found box is not enough to save, because an empty description is refused.
        assertEquals("Descrição não pode ser vazia", toast());
        digita(R.id.id_edt_ManutencaoCaixa, "77");
        clica(R.id.id_btn_ManutencaoRegistrar);
        assertEquals("Caixa não está cadastrada", toast());
        assertEquals(View.INVISIBLE, vista(R.id.id_btn_ManutencaoSalvar).getVisibility());

        digita(R.id.id_edt_ManutencaoCaixa, "7");
        clica(R.id.id_btn_ManutencaoRegistrar);
        digita(R.id.id_edt_ManutencaoDescricao, "troca de cera");
        ((Switch) vista(R.id.id_ManutencaoStatus)).setChecked(true);
        clica(R.id.id_btn_ManutencaoSalvar);
        assertEquals("Manutenção adicionada", toast());
        clica(R.id.id_btn_ManutencaoSair);
        ((Switch) vista(R.id.id_ExecutadaSN)).setChecked(true);
        clica(R.id.btnManutencaoLista);
        assertEquals(1, linhas(R.id.id_ListaManutencao));
        assertEquals("7 troca de cera", linha(R.id.id_ListaManutencao, 0));
    }
}
