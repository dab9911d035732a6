/*
 * Exercises the hive-box area. @Before seeds two apiaries and opens the area with a licence, so
 * each test starts at the box screen with "Norte - Serra" and "Sul - Vale" to choose from. The
 * tests cover validation, the number, apiary and type filters alone and combined, an edit that
 * survives activity recreation, a delete that takes the box's pending maintenance with it, the
 * round trip to the maintenance screen, and the GPS and map buttons. Choosing "NaoSelecionado" in
 * a filter spinner removes that filter, as the full list after it shows.
 */
package com.renvabex.apisapp;

import android.content.Context;
import android.view.View;

import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.Classes.Classe_Caixa;
import com.renvabex.apisapp.Classes.Classe_Manutencao;
import com.renvabex.apisapp.database.Apiario;
import com.renvabex.apisapp.database.Manutencao;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J5: hive boxes. */
public class CaixaTest extends TelaTeste {

    /**
     * Application context for seeding and reading the tables directly.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test. Apiaries are stored before the screens open, so the form's apiary
     * spinner can offer them.
     */
    @Before
    public void doisApiarios() {
        new Apiario(app).adicionar(new Classe_Apiario("Norte", "Serra", "SemImagem", "SemMapa"));
        new Apiario(app).adicionar(new Classe_Apiario("Sul", "Vale", "SemImagem", "SemMapa"));
        iniciarComLicenca();
        clica(R.id.btnMenuCaixas);
    }

    /**
     * Fills the number and the three spinners, saves, asserts the add toast and leaves, so it
     * suits only valid new boxes.
     */
    private void cadastra(String numero, String abelha, String tipo, String apiario) {
        clica(R.id.btnCaixaCadastra);
        digita(R.id.id_CaixaNumero, numero);
        escolhe(R.id.id_CaixaAbelha, abelha);
        escolhe(R.id.id_CaixaTipo, tipo);
        escolhe(R.id.id_CaixaApiario, apiario);
        clica(R.id.id_CaixaSalvar);
        assertEquals("Caixa adicionada", toast());
        clica(R.id.id_CaixaSair);
    }

    @Test
    public void cadastraFiltraAlteraEExclui() {
        clica(R.id.btnCaixaCadastra);
        // Saving an empty form is refused, and the toast names the required fields.
        clica(R.id.id_CaixaSalvar);
        assertEquals("Número, Apiário e Tipo de caixa Local não podem ser vazios", toast());
        clica(R.id.id_CaixaSair);
        cadastra("7", "Jataí", "Isca", "Sul - Vale");
        cadastra("3", "Apis", "Caixa", "Norte - Serra");
        // Index 1 here is box 7, so caixas() does not return rows in save order; box 3 comes
        // first.
        assertEquals("Sul - Vale", caixas().get(1).getCaixaApiario());

        clica(R.id.btnCaixaLista);
        assertEquals(2, linhas(R.id.id_listaCaixa));
        // Each row shows the box number, then its type.
        assertEquals("3 Caixa", linha(R.id.id_listaCaixa, 0));
        digita(R.id.id_CaixaFiltro, "7");
        clica(R.id.btnCaixaLista);
        // The number filter "7" leaves only box 7.
        assertEquals(1, linhas(R.id.id_listaCaixa));
        assertEquals("7 Isca", linha(R.id.id_listaCaixa, 0));
        // The number field is overwritten with a space before filtering by apiary, and with it the
        // apiary filter still finds box 3.
        digita(R.id.id_CaixaFiltro, " ");
        escolhe(R.id.id_ApiarioFiltro, "Norte - Serra");
        clica(R.id.btnCaixaLista);
        assertEquals(1, linhas(R.id.id_listaCaixa));
        assertEquals("3 Caixa", linha(R.id.id_listaCaixa, 0));
        escolhe(R.id.id_ApiarioFiltro, "NaoSelecionado");
        escolhe(R.id.id_Caixa_FiltraTipo, "Isca");
        clica(R.id.btnCaixaLista);
        assertEquals("7 Isca", linha(R.id.id_listaCaixa, 0));
        escolhe(R.id.id_ApiarioFiltro, "Norte - Serra");
        clica(R.id.btnCaixaLista);
        // Apiary Norte combined with type Isca matches no box, and an empty result hides the list
        // instead of showing zero rows.
        assertEquals(View.INVISIBLE, vista(R.id.id_listaCaixa).getVisibility());

        escolhe(R.id.id_Caixa_FiltraTipo, "NaoSelecionado");
        escolhe(R.id.id_ApiarioFiltro, "NaoSelecionado");
        clica(R.id.btnCaixaLista);
        pressionaESai(R.id.id_listaCaixa, 1);
        tocaLinha(R.id.id_listaCaixa, 1, false);
        // After the activity is rebuilt, the box form is still open with its values, and the menu
        // buttons stay hidden because Menu1 applies the restored back stack.
        recria();
        assertFalse(vista(R.id.btnMenuCaixas).isShown());
        assertEquals("7", texto(R.id.id_CaixaNumero));
        assertEquals("Jataí", escolhido(R.id.id_CaixaAbelha));
        assertEquals("Isca", escolhido(R.id.id_CaixaTipo));
        assertEquals("Sul - Vale", escolhido(R.id.id_CaixaApiario));
        clica(R.id.id_CaixaSalvar);
        assertEquals("Caixa alterada", toast());
        // The saved edit changed box 7 in place; no new row was added.
        Classe_Caixa sete = caixas().get(1);
        assertEquals("Jataí", sete.getCaixaAbelha());
        assertEquals("Isca", sete.getCaixaTipo());

        // A pending maintenance record for box 3, the first box by ID, so deleting that box must
        // remove the record too.
        new Manutencao(app).adicionar(new Classe_Manutencao("limpeza", "01/12/2026", caixas().get(0).getCaixaID(), "3", "PE", "Norte - Serra", "", "", ""));
        clica(R.id.id_CaixaSair);
        clica(R.id.btnCaixaLista);
        // Row 0 is box 3, opened in delete mode.
        tocaLinha(R.id.id_listaCaixa, 0, true);
        clica(R.id.id_CaixaExcluir);
        confirma();
        assertEquals("Caixa excluída", toast());
        assertEquals(1, caixas().size());
        // Null shows that no pending maintenance is left after the box went.
        assertNull(manutencoesPendentes());
    }

    /**
     * After a new box is saved, the maintenance screen receives its number, and coming back
     * returns to the same form. Saving again then reports "alterada" and keeps one row, so the
     * form treats the box as already stored.
     */
    @Test
    public void caixaRecemSalvaVaiAManutencaoEVoltaParaSerAlterada() {
        clica(R.id.btnCaixaCadastra);
        digita(R.id.id_CaixaNumero, "7");
        escolhe(R.id.id_CaixaAbelha, "Jataí");
        clica(R.id.id_CaixaSalvar);
        assertEquals("Caixa adicionada", toast());
        clica(R.id.id_CaixaManutencao);
        assertEquals("7", texto(R.id.id_edt_ManutencaoCaixa));
        clica(R.id.id_btn_ManutencaoRegistrar);
        digita(R.id.id_edt_ManutencaoDescricao, "limpeza");
        clica(R.id.id_btn_ManutencaoSalvar);
        assertEquals("Manutenção adicionada", toast());
        clica(R.id.id_btn_ManutencaoSair);
        assertEquals("7", texto(R.id.id_CaixaNumero));
        clica(R.id.id_CaixaSalvar);
        assertEquals("Caixa alterada", toast());
        assertEquals(1, caixas().size());
        assertEquals("Jataí", caixas().get(0).getCaixaAbelha());

        // This list shows only the maintenance of the open box.
        clica(R.id.id_CaixaVerManutencao);
        assertEquals(1, linhas(R.id.id_ListaManutencao));
        assertEquals("7 limpeza", linha(R.id.id_ListaManutencao, 0));
        clica(R.id.btnManutencaoListaSair);
        assertEquals("7", texto(R.id.id_CaixaNumero));
    }

    /**
     * With every apiary removed the form still opens. Saving fails for want of an apiary, and both
     * maintenance buttons refuse even with "7" typed, because no box was stored.
     */
    @Test
    public void semApiarioOFormularioAbreEPedeUm() {
        // listar returns a list here because @Before added two apiaries.
        for (Classe_Apiario apiario : new Apiario(app).listar(new Classe_Apiario())) {
            new Apiario(app).deletar(apiario);
        }
        clica(R.id.btnCaixaCadastra);
        digita(R.id.id_CaixaNumero, "7");
        clica(R.id.id_CaixaSalvar);
        assertEquals("Número, Apiário e Tipo de caixa Local não podem ser vazios", toast());
        clica(R.id.id_CaixaManutencao);
        assertEquals("Não tem número da caixa", toast());
        clica(R.id.id_CaixaVerManutencao);
        assertEquals("Não tem número da caixa", toast());
        // Null means that no box was stored.
        assertNull(caixas());
    }

    /** The geocoder finds no address here, as offline: the field still takes the fix. */
    @Test
    public void gpsPreencheALocalizacaoEMapaAbreOEndereco() {
        clica(R.id.btnCaixaCadastra);
        clica(R.id.id_CaixaMapa);
        assertEquals("Não tem as coordenadas do GPS", toast());
        fixaGps(-15.8, -47.9);
        clica(R.id.id_CaixaPosicao);
        // The fix is written as "lat,lon", here "-15.8,-47.9".
        assertEquals("-15.8,-47.9", texto(R.id.id_CaixaLocalizacao));
        clica(R.id.id_CaixaMapa);
        assertEquals("https://maps.google.com/maps?q=-15.8,-47.9", shadowOf(menu).getNextStartedActivity().getDataString());
    }
}
