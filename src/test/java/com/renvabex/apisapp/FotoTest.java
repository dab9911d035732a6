/*
 * Follows one photo from the start screen's image button, through EnviaFoto, to the next apiary
 * saved. The Intent fired by the start screen is used to build EnviaFoto, and the picker's answer
 * is faked with a content URI whose bytes are a small PNG registered on the content resolver, so
 * the preview can decode it. After upload and exit, the apiary saved from the menu stores that URI
 * string as its image instead of the placeholder.
 */
package com.renvabex.apisapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.renvabex.apisapp.Activity.EnviaFoto;
import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.database.Apiario;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: the apiary photo, from the start screen's image to the next apiary saved. */
public class FotoTest extends TelaTeste {

    @Test
    public void escolheEnviaEONovoApiarioLevaAFoto() {
        iniciarComLicenca();
        inicio.findViewById(R.id.btn_imageApiario).performClick();
        Intent chamada = shadowOf(inicio).getNextStartedActivity();
        // Built from the captured Intent, so EnviaFoto receives whatever extras the start screen
        // sent.
        EnviaFoto foto = Robolectric.buildActivity(EnviaFoto.class, chamada).setup().get();

        // Upload before any image is chosen is refused.
        foto.findViewById(R.id.btnUpload).performClick();
        assertEquals("Escolha uma imagem para enviar", toast());

        foto.findViewById(R.id.btnChoose).performClick();
        Intent escolha = shadowOf(foto).getNextStartedActivityForResult().intent;
        // The chooser wraps a GET_CONTENT request limited to images.
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent conteudo = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, conteudo.getAction());
        assertEquals("image/*", conteudo.getType());

        Uri imagem = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The bytes must be a real PNG for the ImageView to end up with a drawable.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(imagem, new ByteArrayInputStream(png.toByteArray()));
        // Passing the chooser Intent back as the request matches this result to the pending
        // startActivityForResult.
        shadowOf(foto).receiveResult(escolha, Activity.RESULT_OK, new Intent().setData(imagem));
        assertNotNull(((ImageView) foto.findViewById(R.id.imgView)).getDrawable());

        foto.findViewById(R.id.btnUpload).performClick();
        assertEquals("Imagem enviada, volte para o cadastro e salve", toast());
        foto.findViewById(R.id.btnsSairFoto).performClick();
        // Exit finishes EnviaFoto, and the test goes on in the menu behind it.
        assertTrue(foto.isFinishing());

        clica(R.id.btnMenuApiarios);
        clica(R.id.btnApiarioCadastra);
        digita(R.id.id_apiario_nome, "Norte");
        digita(R.id.id_apiario_local, "Serra");
        clica(R.id.id_btn_Salvar_Apiario);
        Classe_Apiario gravado = new Classe_Apiario();
        // listar fills the object passed in, and the test reads that object, not the return value.
        new Apiario(RuntimeEnvironment.getApplication()).listar(gravado);
        assertEquals(imagem.toString(), gravado.getApiarioImagem());
    }
}
