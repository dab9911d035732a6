/*
 * Covers the licence screen and the start-button check that reads the stored validity. A first
 * visit grants a trial up to the first day of the month two months ahead and stores that date. The
 * other tests show the start check accepting that date, refusing a past one with "Licença
 * expirada", and answering a malformed one as if no licence were stored. The box form checks the
 * licence as well and backs out to the menu when it has expired.
 */
package com.renvabex.apisapp;

import android.content.Intent;
import android.view.View;

import com.renvabex.apisapp.Activity.MainActivity;
import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.Classes.Classe_Licenca;
import com.renvabex.apisapp.database.Apiario;
import com.renvabex.apisapp.database.Licenca;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9: the licence screen, and the checks that read what it stores. */
public class LicencaTest extends TelaTeste {

    @Test
    public void primeiraVisitaConcedeOTesteEValidarRecusaCodigoVazioOuErrado() {
        iniciar();
        clica(R.id.btnMenuLicenca);

        // Expected validity: the day is set to the 1st and then two months are added. A run on the
        // 15th of a month gives the 1st of the month two ahead.
        Calendar daquiADoisMeses = Calendar.getInstance();
        daquiADoisMeses.set(Calendar.DAY_OF_MONTH, 1);
        daquiADoisMeses.add(Calendar.MONTH, 2);
        // Same dd/MM/yyyy form the screen shows and the table stores.
        String validade = new SimpleDateFormat("dd/MM/yyyy").format(daquiADoisMeses.getTime());
        assertEquals("Licença liberada até " + validade, toast());
        assertEquals(validade, texto(R.id.id_LicencaValidade));
        Classe_Licenca gravada = new Classe_Licenca();
        new Licenca(RuntimeEnvironment.getApplication()).listar(gravada);
        assertEquals(validade, gravada.getLicencaValidade());

        clica(R.id.id_LicencaValida);
        assertEquals("Informe do código recebido", toast());
        // A wrong code is refused and leaves the stored validity unchanged.
        digita(R.id.id_LicencaSenha, "0");
        clica(R.id.id_LicencaValida);
        assertEquals("Código Inválido", toast());
        assertEquals(validade, texto(R.id.id_LicencaValidade));

        clica(R.id.id_LicencaPagamento);
        Intent pagamento = shadowOf(menu).getNextStartedActivity();
        assertEquals("https://pagamento.example/licenca", pagamento.getDataString());
        clica(R.id.id_LicencaSuporte);
        Intent suporte = shadowOf(menu).getNextStartedActivity();
        // Support sends a SEND intent with a fixed text to a fixed package.
        assertEquals(Intent.ACTION_SEND, suporte.getAction());
        assertEquals("com.whatsapp", suporte.getPackage());
        assertEquals("Olá, preciso de suporte para o ApisApp", suporte.getStringExtra(Intent.EXTRA_TEXT));

        clica(R.id.id_LicencaVoltar);
        // Voltar closes the licence area, so the menu buttons show again.
        assertEquals(View.VISIBLE, vista(R.id.menu_botoes).getVisibility());
    }

    @Test
    public void oTesteConcedidoPassaNaChecagemDoIniciar() {
        iniciarComLicenca();
        // Toasts counted before the check, so an equal count afterwards proves that no warning was
        // raised.
        int avisos = ShadowToast.shownToastCount();
        MainActivity outra = Robolectric.buildActivity(MainActivity.class).setup().get();
        outra.findViewById(R.id.id_btn_Inicio).performClick();
        espera();
        assertEquals(avisos, ShadowToast.shownToastCount());
        // A started activity shows that the check let the start button through.
        assertTrue(shadowOf(outra).getNextStartedActivity() != null);
    }

    @Test
    public void iniciarRecusaValidadeVencidaOuMalFormada() {
        Licenca licenca = new Licenca(RuntimeEnvironment.getApplication());
        // A validity already in the past.
        Classe_Licenca vencida = new Classe_Licenca("01/01/2020");
        licenca.adicionar(vencida);
        iniciar();
        assertEquals("Licença expirada", toast());

        // ID 1 points at the row just added. The single-digit month is answered with the
        // no-licence warning; the far-future date is not accepted.
        vencida.setLicencaID(1);
        vencida.setLicencaValidade("01/2/2099");
        licenca.atualizar(vencida);
        iniciar();
        assertEquals("Confirme a licença do seu aplicativo", toast());
    }

    @Test
    public void formularioDeCaixaVoltaAoMenuComLicencaVencida() {
        new Licenca(RuntimeEnvironment.getApplication()).adicionar(new Classe_Licenca("01/01/2020"));
        new Apiario(RuntimeEnvironment.getApplication()).adicionar(new Classe_Apiario("Norte", "Serra", "SemImagem", "SemMapa"));
        iniciar();
        clica(R.id.btnMenuCaixas);
        clica(R.id.btnCaixaCadastra);
        assertEquals("Licença expirada", toast());
        assertEquals(View.VISIBLE, vista(R.id.menu_botoes).getVisibility());
        // A count of 0 shows the form was popped off the back stack, not just hidden.
        assertEquals(0, menu.getSupportFragmentManager().getBackStackEntryCount());
    }
}
