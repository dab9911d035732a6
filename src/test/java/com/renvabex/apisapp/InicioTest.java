/*
 * Starting without a stored licence shows a licence warning, and the site text on the start screen
 * opens a VIEW intent for the site address.
 */
package com.renvabex.apisapp;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J1: the start screen. */
public class InicioTest extends TelaTeste {

    @Test
    public void iniciarSemLicencaAvisaEAbreOMenu() {
        iniciar();
        assertEquals("Confirme a licença do seu aplicativo", toast());

        inicio.findViewById(R.id.id_TextMSIbs).performClick();
        Intent site = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.site-exemplo.example", site.getDataString());
    }
}
