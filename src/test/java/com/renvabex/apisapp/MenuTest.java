/*
 * Checks, through Menu1's own buttons, that each menu button puts its matching fragment into
 * container_Menu and hides the menu_botoes panel, and that the back key shows the panel again. It
 * then checks that three areas' own exit buttons both show the panel and leave the container
 * empty. Each click goes through clica, which fails on a hidden view and drains the main looper
 * afterwards.
 */
package com.renvabex.apisapp;

import android.view.View;

import com.renvabex.apisapp.Activity.ui.apiario.FragmentApiarioLista;
import com.renvabex.apisapp.Activity.ui.caixas.FragmentCaixaLista;
import com.renvabex.apisapp.Activity.ui.clientes.FragmentClienteLista;
import com.renvabex.apisapp.Activity.ui.licenca.FragmentLicenca;
import com.renvabex.apisapp.Activity.ui.manutencao.FragmentManutencaoLista;
import com.renvabex.apisapp.Activity.ui.sobre.FragmentSobre;
import com.renvabex.apisapp.Activity.ui.vendas.FragmentVendasLista;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J2: Menu1 opens each area; the back key and the areas' own exits bring the menu back. */
public class MenuTest extends TelaTeste {

    @Test
    public void abreCadaAreaEVoltaAoMenu() {
        iniciar();
        // The two arrays are parallel: botoes[i] must open areas[i]. For example, index 2 pairs
        // btnMenuManutencao with FragmentManutencaoLista, so a new button needs its class at the
        // same index.
        int[] botoes = {R.id.btnMenuApiarios, R.id.btnMenuCaixas, R.id.btnMenuManutencao, R.id.btnMenuClientes,
                R.id.btnMenuVendas, R.id.btnMenuLicenca, R.id.btnMenuSobre};
        Class<?>[] areas = {FragmentApiarioLista.class, FragmentCaixaLista.class, FragmentManutencaoLista.class,
                FragmentClienteLista.class, FragmentVendasLista.class, FragmentLicenca.class, FragmentSobre.class};
        for (int i = 0; i < botoes.length; i++) {
            clica(botoes[i]);
            assertEquals(areas[i], menu.getSupportFragmentManager().findFragmentById(R.id.container_Menu).getClass());
            // The panel must be exactly INVISIBLE; GONE would fail this check.
            assertEquals(View.INVISIBLE, vista(R.id.menu_botoes).getVisibility());
            menu.onBackPressed();
            // Lets the work posted by the back press run before the panel is checked.
            espera();
            assertEquals(View.VISIBLE, vista(R.id.menu_botoes).getVisibility());
        }

        // Each pair is a menu button, then the exit button shown inside the area it opens.
        int[][] saidas = {{R.id.btnMenuCaixas, R.id.btnCaixaListaSair},
                {R.id.btnMenuManutencao, R.id.btnManutencaoListaSair}, {R.id.btnMenuLicenca, R.id.id_LicencaVoltar}};
        for (int[] saida : saidas) {
            clica(saida[0]);
            clica(saida[1]);
            assertEquals(View.VISIBLE, vista(R.id.menu_botoes).getVisibility());
            // A null fragment means the exit removed the area rather than leaving it in the
            // container.
            assertEquals(null, menu.getSupportFragmentManager().findFragmentById(R.id.container_Menu));
        }
    }
}
