/*
 * Lets the user pick an image through the system chooser, previews it, and passes the picked
 * content URI to DefineApiario. onCreate builds a DefineApiario from the application context and
 * wires three buttons: choose starts the picker, upload hands the kept URI on, and exit finishes
 * the activity. onActivityResult stores the picked URI in filePathLab and shows the decoded
 * bitmap. uploadImage depends on that field, so a pick must succeed before uploading, or only a
 * prompt toast appears.
 */
package com.renvabex.apisapp.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvabex.apisapp.Classes.DefineApiario;
import com.renvabex.apisapp.R;

import java.io.IOException;

public class EnviaFoto extends AppCompatActivity {
    public String vqualFoto;
    public String codiApiario;
    private DefineApiario meuApiario;
    private Button btnChooseLab, btnUploadLab, btnSairLab;
    private ImageView imageApiario;
    /**
     * Request code attached to the picker launch and checked in onActivityResult, so results of
     * other requests are ignored here.
     */
    private final int PICK_IMAGE_REQUEST = 71;
    /**
     * Content URI of the last readable pick; null until a pick succeeds and reset when decoding
     * fails.
     */
    private Uri filePathLab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_envia_foto);

        btnChooseLab = findViewById(R.id.btnChoose);
        btnUploadLab = findViewById(R.id.btnUpload);
        btnSairLab = findViewById(R.id.btnsSairFoto);

        imageApiario = findViewById(R.id.imgView);
        meuApiario = new DefineApiario(getApplicationContext());
        codiApiario = meuApiario.recuperaAPIARIOCOD();
        vqualFoto = meuApiario.recuperaQUALFOTO();

        // botão escolher foto

        btnChooseLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseImage();
            }
        });

        // botão carregar foto

        btnUploadLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImage();
            }
        });

        // botão sair

        btnSairLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sairFoto();
            }
        });

    }

    private void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Selecione a foto"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a URI, falls through and leaves the earlier URI
        // and preview as they were.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            filePathLab = data.getData();
            try {
                // Decoding the whole bitmap both fills the preview and shows the URI can be read
                // before it is kept.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePathLab);
                imageApiario.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                // An image that can't be read is not kept for the upload.
                filePathLab = null;
            }
        }
    }

    private void uploadImage() {

        if (filePathLab != null) {

            ProgressDialog progressDialog = new ProgressDialog(this);

            progressDialog.setTitle("Uploading...");
            progressDialog.show();
            // Only the URI's string form is handed over, and the dialog is dismissed as soon as
            // this call returns on the UI thread.
            meuApiario.SalvarAPIARIOIMAGEM(filePathLab.toString());
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Imagem enviada, volte para o cadastro e salve", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(getApplicationContext(), "Escolha uma imagem para enviar", Toast.LENGTH_SHORT).show();
        }
    }

    public void sairFoto() {
        finish();
    }


}
