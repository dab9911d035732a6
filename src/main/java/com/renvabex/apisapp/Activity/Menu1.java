/*
 * Each menu button replaces whatever is in container_Menu with a newly built area fragment and
 * pushes that transaction onto the back stack. One listener on the fragment manager hides the
 * button panel while any entry is on the stack and shows it again once the stack is empty. The
 * listener has to be registered, and run once, in onCreate before any click. abreArea only
 * attaches click handlers, so each area is built on demand.
 */
package com.renvabex.apisapp.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvabex.apisapp.Activity.ui.apiario.FragmentApiarioLista;
import com.renvabex.apisapp.Activity.ui.caixas.FragmentCaixaLista;
import com.renvabex.apisapp.Activity.ui.clientes.FragmentClienteLista;
import com.renvabex.apisapp.Activity.ui.licenca.FragmentLicenca;
import com.renvabex.apisapp.Activity.ui.manutencao.FragmentManutencaoLista;
import com.renvabex.apisapp.Activity.ui.sobre.FragmentSobre;
import com.renvabex.apisapp.Activity.ui.vendas.FragmentVendasLista;
import com.renvabex.apisapp.R;

import java.util.function.Supplier;

/**
 * Menu after Iniciar: each button opens its area in container_Menu, on the back stack, so the
 * area's own exit and the back key bring the menu back.
 */
public class Menu1 extends AppCompatActivity {

    /**
     * Button panel, looked up once in onCreate; only the back-stack listener changes its
     * visibility.
     */
    private View vmenu_botoes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu1);

        vmenu_botoes = findViewById(R.id.menu_botoes);
        final FragmentManager fm = getSupportFragmentManager();
        FragmentManager.OnBackStackChangedListener mostraBotoes = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means no area is open. Opening one area makes the count 1, so the
                // panel goes INVISIBLE and keeps its layout space. Popping back to 0 makes it
                // VISIBLE again.
                vmenu_botoes.setVisibility(fm.getBackStackEntryCount() == 0 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        fm.addOnBackStackChangedListener(mostraBotoes);
        // A back stack restored from saved state is shown as it stands.
        mostraBotoes.onBackStackChanged();

        abreArea(R.id.btnMenuApiarios, FragmentApiarioLista::new);
        abreArea(R.id.btnMenuCaixas, FragmentCaixaLista::new);
        abreArea(R.id.btnMenuManutencao, FragmentManutencaoLista::new);
        abreArea(R.id.btnMenuClientes, FragmentClienteLista::new);
        abreArea(R.id.btnMenuVendas, FragmentVendasLista::new);
        abreArea(R.id.btnMenuLicenca, FragmentLicenca::new);
        abreArea(R.id.btnMenuSobre, FragmentSobre::new);
    }

    /**
     * The Supplier runs on every click, so each tap builds a fresh fragment instead of reusing an
     * earlier instance.
     */
    private void abreArea(int botao, final Supplier<Fragment> area) {
        findViewById(botao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace swaps out the current content of container_Menu. The unnamed back-stack
                // entry lets back, or an area's own exit, undo that replace and fire the listener
                // above.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_Menu, area.get()).addToBackStack(null).commit();
            }
        });
    }
}
