/*
 * Opens the about page from the menu and checks its texts by gathering the text of every TextView
 * under container_Menu into one string. Each assertion passes the whole gathered page as its
 * message, so a failure shows what was actually found.
 */
package com.renvabex.apisapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J10: the about page. */
public class SobreTest extends TelaTeste {

    /**
     * Walks the view tree depth-first. Button extends TextView, so button labels such as the email
     * action are gathered too.
     */
    private static void textos(View v, StringBuilder todos) {
        if (v instanceof TextView) {
            todos.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                textos(((ViewGroup) v).getChildAt(i), todos);
            }
        }
    }

    @Test
    public void mostraDescricaoVersaoEContatos() {
        iniciar();
        clica(R.id.btnMenuSobre);
        StringBuilder todos = new StringBuilder();
        textos(vista(R.id.container_Menu), todos);
        String pagina = todos.toString();
        // contains is used so that how the texts are split across views does not matter.
        assertTrue(pagina, pagina.contains("ApisAPP é o aplicativo para você apicultor controlar seus enxames"));
        assertTrue(pagina, pagina.contains("Versão 1.0"));
        assertTrue(pagina, pagina.contains("Contato: Joana Pereira"));
        assertTrue(pagina, pagina.contains("Enviar Email"));
        assertTrue(pagina, pagina.contains("Instagram Colmeia Dourada"));
    }
}
