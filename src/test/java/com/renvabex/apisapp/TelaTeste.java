package com.renvabex.apisapp;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.renvabex.apisapp.Activity.MainActivity;
import com.renvabex.apisapp.Activity.Menu1;
import com.renvabex.apisapp.Classes.Classe_Caixa;
import com.renvabex.apisapp.Classes.Classe_Manutencao;
import com.renvabex.apisapp.Classes.Classe_Venda;
import com.renvabex.apisapp.database.Caixa;
import com.renvabex.apisapp.database.Manutencao;
import com.renvabex.apisapp.database.Venda;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user does: from the start screen, through Menu1, by its own views. */
@RunWith(RobolectricTestRunner.class)
public abstract class TelaTeste {

    protected MainActivity inicio;
    protected Menu1 menu;
    private ActivityController<Menu1> controle;

    /** Starts MainActivity and presses Iniciar; the Menu1 it starts becomes the screen. */
    protected Menu1 iniciar() {
        inicio = Robolectric.buildActivity(MainActivity.class).setup().get();
        inicio.findViewById(R.id.id_btn_Inicio).performClick();
        espera();
        Intent chamada = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Menu1.class.getName(), chamada.getComponent().getClassName());
        controle = Robolectric.buildActivity(Menu1.class, chamada).setup();
        menu = controle.get();
        return menu;
    }

    /**
     * The system ends the app in the background and the user comes back: Menu1 is made anew from
     * its saved state, kept as bytes while the process was gone.
     */
    protected void recria() {
        Bundle estado = new Bundle();
        controle.pause().stop().saveInstanceState(estado).destroy();
        Parcel parcela = Parcel.obtain();
        estado.writeToParcel(parcela, 0);
        byte[] guardado = parcela.marshall();
        parcela.recycle();
        parcela = Parcel.obtain();
        parcela.unmarshall(guardado, 0, guardado.length);
        parcela.setDataPosition(0);
        Bundle lido = Bundle.CREATOR.createFromParcel(parcela);
        parcela.recycle();
        controle = Robolectric.buildActivity(Menu1.class, menu.getIntent()).setup(lido);
        menu = controle.get();
        espera();
    }

    /** Starts the app behind the trial licence that the Licença screen grants on its first visit. */
    protected Menu1 iniciarComLicenca() {
        iniciar();
        clica(R.id.btnMenuLicenca);
        clica(R.id.id_LicencaVoltar);
        return menu;
    }

    /**
     * The view with this id that the user sees. A form's Sair opens a new list inside the old
     * list's container, so an id can stand more than once: the one shown, else the newest.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T vista(int id) {
        View ultima = null, vista = null;
        Deque<View> aVer = new ArrayDeque<>();
        aVer.push(menu.getWindow().getDecorView());
        while (!aVer.isEmpty()) {
            View v = aVer.pop();
            if (v.getId() == id) {
                ultima = v;
                vista = v.isShown() ? v : vista;
            }
            if (v instanceof ViewGroup) {
                for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                    aVer.push(((ViewGroup) v).getChildAt(i));
                }
            }
        }
        return (T) (vista != null ? vista : ultima);
    }

    /** Clicks the view, which must be shown: a user can't press what is hidden. */
    protected void clica(int id) {
        View botao = vista(id);
        assertTrue(botao.isShown());
        botao.performClick();
        espera();
    }

    protected void digita(int id, String texto) {
        ((EditText) vista(id)).setText(texto);
    }

    /** Selects the spinner's item shown as valor. */
    protected void escolhe(int id, String valor) {
        Spinner spinner = vista(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (valor.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError(valor + " não está na lista");
    }

    protected String escolhido(int id) {
        return ((Spinner) vista(id)).getSelectedItem().toString();
    }

    protected String texto(int id) {
        return ((android.widget.TextView) vista(id)).getText().toString();
    }

    /** A tap on a row; with longo, the long press first, as the lists use it to mark a delete. */
    protected void tocaLinha(int lista, int posicao, boolean longo) {
        ListView lv = vista(lista);
        assertTrue(lv.isShown());
        pousaODedo(lv);
        if (longo) {
            lv.getOnItemLongClickListener().onItemLongClick(lv, null, posicao, posicao);
        }
        lv.performItemClick(null, posicao, posicao);
        espera();
    }

    /** A long press on a row that ends off it, as when the finger slides away: no tap follows. */
    protected void pressionaESai(int lista, int posicao) {
        ListView lv = vista(lista);
        pousaODedo(lv);
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, posicao, posicao);
    }

    /** The finger comes down on the list, as each tap and press begins; the gesture is left there. */
    private static void pousaODedo(ListView lv) {
        MotionEvent toque = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
        lv.dispatchTouchEvent(toque);
        toque.setAction(MotionEvent.ACTION_CANCEL);
        lv.dispatchTouchEvent(toque);
        toque.recycle();
    }

    protected String linha(int lista, int posicao) {
        return ((ListView) vista(lista)).getAdapter().getItem(posicao).toString();
    }

    protected int linhas(int lista) {
        ListView lv = vista(lista);
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    /** Answers Sim in the confirmation dialog. */
    protected void confirma() {
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        espera();
    }

    /** Grants the location permission and sets the GPS provider's last fix. */
    protected void fixaGps(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fixo = new Location(LocationManager.GPS_PROVIDER);
        fixo.setLatitude(latitude);
        fixo.setLongitude(longitude);
        LocationManager gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, fixo);
    }

    /** The boxes stored, listed with no filter. */
    protected static List<Classe_Caixa> caixas() {
        Classe_Caixa todas = new Classe_Caixa();
        todas.setCaixaNumeroP("NaoSelecionado");
        todas.setCaixaApiarioP("NaoSelecionado");
        todas.setCaixaTipoP("NaoSelecionado");
        return new Caixa(RuntimeEnvironment.getApplication()).listar(todas);
    }

    /** The maintenance stored with status PE, listed with no other filter. */
    protected static List<Classe_Manutencao> manutencoesPendentes() {
        Classe_Manutencao pendentes = new Classe_Manutencao();
        pendentes.setManutencaoStatusP("PE");
        pendentes.setManutencaoCaixaP("NaoSelecionado");
        pendentes.setManutencaoApiarioP("NaoSelecionado");
        return new Manutencao(RuntimeEnvironment.getApplication()).listar(pendentes);
    }

    /** The sales stored with this status, listed with no other filter. */
    protected static List<Classe_Venda> vendas(String status) {
        Classe_Venda filtro = new Classe_Venda();
        filtro.setVendaStatusP(status);
        filtro.setVendaClienteP("NaoSelecionado");
        return new Venda(RuntimeEnvironment.getApplication()).listar(filtro);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void espera() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
