/*
 * Entry screen whose image opens the photo screen, whose text opens a web page, and whose start
 * button checks the stored license before opening Menu1. The check passes a Classe_Licenca
 * instance to the Licenca table helper's listar and puts the returned rows in an ArrayAdapter. It
 * then reads the validity text from that instance and compares it field by field with today's
 * date, both in dd/MM/yyyy form. The outcome is kept in mExpirado and dataValidadeAtual and
 * reported with toasts. vaiLogar runs the check and then starts Menu1 in the same click.
 */
package com.renvabex.apisapp.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renvabex.apisapp.Classes.Classe_Licenca;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Licenca;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {

    private ImageButton vbtn_deletaBanco;
    private Button vid_btn_Inicio;
    private TextView vid_TextMSIbs;
    ImageView vid_image_Apiario;

    private static final String TAG = "apisAPP";

    /**
     * Validity text last read from the license record, expected as dd/MM/yyyy; empty until the
     * check reaches a stored row.
     */
    private String dataValidadeAtual = "";
    /**
     * Expiry flag: "s" means expired and "n" still valid; it starts as "n" and is recomputed on
     * each check.
     */
    private String mExpirado = "n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        vid_btn_Inicio = findViewById(R.id.id_btn_Inicio);
        vbtn_deletaBanco = findViewById(R.id.btn_deletaBanco);
        vid_image_Apiario = findViewById(R.id.btn_imageApiario);
        vid_TextMSIbs = findViewById(R.id.id_TextMSIbs);

        vid_btn_Inicio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vaiLogar();
            }
        });

        vid_image_Apiario.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagemApiario();
            }
        });

        vid_TextMSIbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String site = "http://www.site-exemplo.example";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
                startActivity(intent);
            }
        });

        vbtn_deletaBanco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void finaliza() {
    }

    private void vaiLogar() {
        vervalidade();

        try {
            // A failure to start Menu1 is caught and logged under TAG rather than propagated from
            // the click.
            Intent chamamenu = new Intent(getApplicationContext(), Menu1.class);
            startActivity(chamamenu);
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }
    }

    private void imagemApiario() {
        Intent chamaFoto = new Intent(getApplicationContext(), EnviaFoto.class);
        startActivity(chamaFoto);

    }

    private void vervalidade() {

        Date dataAtual = new Date();
        // SimpleDateFormat uses the device's default time zone, so today's date is the local
        // calendar day, written in the layout the substring offsets below expect.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dataLicenca = dateFormat.format(dataAtual);

        Classe_Licenca classe_licenca = new Classe_Licenca();
        Licenca bdLicenca = new Licenca(getApplicationContext());
        try {
            // The adapter only serves to test whether listar returned any rows; nothing displays
            // it.
            ArrayAdapter<Classe_Licenca> adapterLicenca = new ArrayAdapter<Classe_Licenca>(getApplicationContext(), android.R.layout.simple_list_item_1, bdLicenca.listar(classe_licenca));
            if (adapterLicenca.isEmpty()) {
                Toast.makeText(getApplicationContext(), "Confirme a licença do seu aplicativo", Toast.LENGTH_SHORT).show();
                finaliza();
            } else {
                dataValidadeAtual = classe_licenca.getLicencaValidade();

                // Offsets 0–2, 3–5 and 6–10 take day, month and year out of dd/MM/yyyy. A shorter,
                // null or non-numeric text throws and reaches the catch below, which shows the
                // same prompt as an empty table.
                int ldia = Integer.parseInt(dataValidadeAtual.substring(0, 2));
                int lmes = Integer.parseInt(dataValidadeAtual.substring(3, 5));
                int lano = Integer.parseInt(dataValidadeAtual.substring(6, 10));

                int ddia = Integer.parseInt(dataLicenca.substring(0, 2));
                int dmes = Integer.parseInt(dataLicenca.substring(3, 5));
                int dano = Integer.parseInt(dataLicenca.substring(6, 10));

                // Starts as expired, then compares year, month and day in turn, and the first
                // field that differs decides. Example: in the same year, license month 6 against
                // current month 5 gives "n". In the same year and month, license day 9 against
                // today's day 10 gives "s". All three equal gives "n", so the last valid day still
                // passes.
                mExpirado = "s";

                if (lano > dano) {
                    mExpirado = "n";
                } else {
                    if (lano < dano) {
                        mExpirado = "s";
                    } else {
                        if (lano == dano) {
                            if (lmes > dmes) {
                                mExpirado = "n";
                            } else {
                                if (lmes < dmes) {
                                    mExpirado = "s";
                                } else {
                                    if (lmes == dmes) {
                                        if (ldia > ddia) {
                                            mExpirado = "n";
                                        } else {
                                            if (ldia < ddia) {
                                                mExpirado = "s";
                                            } else {
                                                if (ldia == ddia) {
                                                    mExpirado = "n";
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (mExpirado == "s") {
                    Toast toast = Toast.makeText(getApplicationContext(), "Licença expirada", Toast.LENGTH_LONG);
                    toast.show();
                    finaliza();
                }

                Log.i("checa data", "checa data " + dataValidadeAtual + " " + dataLicenca);
            }
        } catch (Exception ex) {
            Toast.makeText(getApplicationContext(), "Confirme a licença do seu aplicativo", Toast.LENGTH_SHORT).show();
            finaliza();
        }
        return;
    }

}
