/*
 * Drives the apiary area through TelaTeste's helpers by typing into the form, saving, reading
 * toasts and rows, and then checks the local Apiario table and the Firebase TabUsuarios node
 * directly. The tests cover the create, list, edit and delete cycle, the required-field check, the
 * GPS and map buttons, and the cascade that deleting an apiary applies to boxes and maintenance.
 * Boxes and maintenance records point at an apiary by its "name - location" label, and the cascade
 * test relies on that label.
 */
package com.renvabex.apisapp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.Classes.Classe_Caixa;
import com.renvabex.apisapp.Classes.Classe_Manutencao;
import com.renvabex.apisapp.Classes.ConfiguracaoFirebase;
import com.renvabex.apisapp.database.Apiario;
import com.renvabex.apisapp.database.Caixa;
import com.renvabex.apisapp.database.Manutencao;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J3: apiaries. */
public class ApiarioTest extends TelaTeste {

    /**
     * Application context used to open the database helpers directly, outside the UI, for seeding
     * and for checking what was stored.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Opens a blank form, fills both required fields, saves and leaves, so the next call starts
     * from the apiary area again. The caller checks the toast when it needs to.
     */
    private void cadastra(String nome, String local) {
        clica(R.id.btnApiarioCadastra);
        digita(R.id.id_apiario_nome, nome);
        digita(R.id.id_apiario_local, local);
        clica(R.id.id_btn_Salvar_Apiario);
        clica(R.id.id_btn_Sair_Apiario);
    }

    /**
     * Counts the children under TabUsuarios. A missing node reads as null and is treated as empty,
     * so the cast never sees null.
     */
    private static Map<?, ?> tabUsuarios() {
        Object tab = ConfiguracaoFirebase.getFirebase().child("TabUsuarios").getValue();
        return tab == null ? java.util.Collections.emptyMap() : (Map<?, ?>) tab;
    }

    @Test
    public void cadastraListaAlteraEExclui() {
        // Baseline taken before any save, because the Firebase root may already hold entries. The
        // checks below compare against this baseline, not against absolute counts.
        int enviados = tabUsuarios().size();
        iniciarComLicenca();
        clica(R.id.btnMenuApiarios);
        cadastra("Norte", "Serra");
        assertEquals("Apiario adicionado", toast());
        cadastra("Sul", "Vale");

        List<Classe_Apiario> gravados = new Apiario(app).listar(new Classe_Apiario());
        // The form left image and map blank, and the stored record holds these placeholder strings
        // in their place.
        assertEquals("SemMapa", gravados.get(0).getApiarioMapa());
        assertEquals("SemImagem", gravados.get(0).getApiarioImagem());
        // Each save pushes one entry, so two saves give enviados + 2.
        assertEquals(enviados + 2, tabUsuarios().size());

        clica(R.id.btnApiarioLista);
        // Rows show name and location joined by " - ", in the order they were saved.
        assertEquals("Norte - Serra", linha(R.id.id_listaApiario, 0));
        assertEquals("Sul - Vale", linha(R.id.id_listaApiario, 1));

        pressionaESai(R.id.id_listaApiario, 1);
        // With the false flag the row opens in edit mode, as the form holding "Sul" shows.
        tocaLinha(R.id.id_listaApiario, 1, false);
        assertEquals("Sul", texto(R.id.id_apiario_nome));
        digita(R.id.id_apiario_local, "Vale Verde");
        clica(R.id.id_btn_Salvar_Apiario);
        assertEquals("Apiario alterado", toast());
        clica(R.id.id_btn_Sair_Apiario);
        clica(R.id.btnApiarioLista);
        assertEquals("Sul - Vale Verde", linha(R.id.id_listaApiario, 1));

        // With the true flag the row opens in delete mode, with Excluir shown and Salvar hidden.
        tocaLinha(R.id.id_listaApiario, 0, true);
        assertEquals(View.VISIBLE, vista(R.id.id_ExcluirApiario).getVisibility());
        assertEquals(View.INVISIBLE, vista(R.id.id_btn_Salvar_Apiario).getVisibility());
        clica(R.id.id_ExcluirApiario);
        confirma();
        assertEquals("Apiario deletado", toast());
        assertEquals(1, new Apiario(app).listar(new Classe_Apiario()).size());
        // Deleting removes the local row only, so the Firebase count stays at enviados + 2.
        assertEquals(enviados + 2, tabUsuarios().size());
    }

    @Test
    public void nomeELocalSaoObrigatorios() {
        iniciarComLicenca();
        clica(R.id.btnMenuApiarios);
        clica(R.id.btnApiarioCadastra);
        digita(R.id.id_apiario_nome, "Norte");
        clica(R.id.id_btn_Salvar_Apiario);
        assertEquals("Nome e Local não podem ser vazios", toast());
        digita(R.id.id_apiario_nome, "");
        digita(R.id.id_apiario_local, "Serra");
        clica(R.id.id_btn_Salvar_Apiario);
        assertEquals("Nome e Local não podem ser vazios", toast());
        // Neither save was accepted, so the table is empty, and listar then returns null, not an
        // empty list.
        assertNull(new Apiario(app).listar(new Classe_Apiario()));
    }

    /** The geocoder finds no address here, as offline: the field still takes the fix. */
    @Test
    public void gpsPreencheOMapaEMapaAbreOEndereco() {
        iniciarComLicenca();
        clica(R.id.btnMenuApiarios);
        clica(R.id.btnApiarioCadastra);
        // With the map field still empty, the map button warns instead of starting an activity.
        clica(R.id.id_MapaApiario);
        assertEquals("Não tem as coordenadas do GPS", toast());

        fixaGps(-23.5, -46.6);
        clica(R.id.id_GPSApiario);
        // The fix is written as "lat,lon" in Double's default text, so -23.5 and -46.6 give
        // "-23.5,-46.6".
        assertEquals("-23.5,-46.6", texto(R.id.id_apiario_Mapa));

        clica(R.id.id_MapaApiario);
        Intent mapa = shadowOf(menu).getNextStartedActivity();
        // The map button builds a maps query URL from the field's text.
        assertEquals("https://maps.google.com/maps?q=-23.5,-46.6", mapa.getDataString());
    }

    @Test
    public void excluirLevaAsCaixasEManutencoesDoApiarioESoDele() {
        // Two apiaries, each with one box and one maintenance record linked by label. Row 0,
        // "Norte - Serra", is then deleted, and only its box and record may go with it.
        new Apiario(app).adicionar(new Classe_Apiario("Norte", "Serra", "SemImagem", "SemMapa"));
        new Apiario(app).adicionar(new Classe_Apiario("Sul", "Vale", "SemImagem", "SemMapa"));
        Caixa bdCaixa = new Caixa(app);
        bdCaixa.adicionar(new Classe_Caixa("Apis", "Caixa", "", "1", "", "Norte - Serra", "", ""));
        bdCaixa.adicionar(new Classe_Caixa("Apis", "Caixa", "", "2", "", "Sul - Vale", "", ""));
        Manutencao bdManutencao = new Manutencao(app);
        bdManutencao.adicionar(new Classe_Manutencao("limpeza", "01/12/2026", 1, "1", "PE", "Norte - Serra", "", "", ""));
        bdManutencao.adicionar(new Classe_Manutencao("troca", "01/12/2026", 2, "2", "PE", "Sul - Vale", "", "", ""));

        iniciarComLicenca();
        clica(R.id.btnMenuApiarios);
        clica(R.id.btnApiarioLista);
        tocaLinha(R.id.id_listaApiario, 0, true);
        clica(R.id.id_ExcluirApiario);
        confirma();

        // Only the "Sul - Vale" box survives.
        List<Classe_Caixa> restantes = caixas();
        assertEquals(1, restantes.size());
        assertEquals("Sul - Vale", restantes.get(0).getCaixaApiario());
        // Only the "troca" record of the other apiary remains pending.
        List<Classe_Manutencao> ficaram = manutencoesPendentes();
        assertEquals(1, ficaram.size());
        assertEquals("troca", ficaram.get(0).getManutencaoDescricao());
    }
}
