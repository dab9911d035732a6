/*
 * Shows the license screen, sets up a first license record when none exists, and renews it when
 * the user enters the right code. onCreateView finds the views and wires the payment, back,
 * validate and support buttons. It then reads the stored license through the Licenca helper. If no
 * record is found, it saves a validity date of the 1st of the month two months ahead. validaSenha
 * builds the expected code from today's date. On a match it pushes the stored validity to the 1st
 * of the current month one year later. The two methods share the dataValidade, mesValidade and
 * anoValidade fields, and each one overwrites them.
 */
package com.renvabex.apisapp.Activity.ui.licenca;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.renvabex.apisapp.Classes.Classe_Licenca;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Licenca;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FragmentLicenca extends Fragment {
    private ImageButton vid_LicencaVoltar;
    private TextInputEditText vid_LicencaSenha;
    private ImageView vid_LicencaPagamento,vid_LicencaValida,vid_LicencaSuporte;
    /**
     * dataValidade holds a "dd/MM/yyyy" string whose day is always "01". Both the first-install
     * path and the renewal path write it, and it is then shown in vid_LicencaValidade.
     */
    private String dataValidade = "",dataValidadeAtual = "";
    private Integer mesValidade=0,anoValidade=0;
    private TextView vid_LicencaValidade;
    /**
     * Stays "cad" when no license row is found, or when the read throws, and that causes a new row
     * to be inserted. It becomes "alt" when a row exists.
     */
    private String edtfuncao="cad";
    private SQLiteDatabase database;



    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_licenca, container, false);
        vid_LicencaVoltar =   root.findViewById(R.id.id_LicencaVoltar);
        vid_LicencaSenha = root.findViewById(R.id.id_LicencaSenha);
        vid_LicencaPagamento = root.findViewById(R.id.id_LicencaPagamento);
        vid_LicencaValida = root.findViewById(R.id.id_LicencaValida);
        vid_LicencaSuporte = root.findViewById(R.id.id_LicencaSuporte);
        vid_LicencaValidade = root.findViewById(R.id.id_LicencaValidade);



        vid_LicencaPagamento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boletoCompraLicenca("Compra da licença anual");
            }
        });

        vid_LicencaVoltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        vid_LicencaValida.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validaSenha();
            }
        });



        // Data atual
        Date dataAtual = new Date();
        // The fixed "dd/MM/yyyy" pattern puts the month at index 3–4 and the year at index 6–9, so
        // the substring calls below depend on it.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dataLicenca = dateFormat.format(dataAtual);

        // validade inicial: dia 01, dois meses à frente
        dataValidade = "01";
        anoValidade = Integer.parseInt(dataLicenca.substring(6,10));
        // Adds two months to today's month. For example, 15/06/2024 gives month 8 and validity
        // "01/08/2024".
        mesValidade = Integer.parseInt(dataLicenca.substring(3,5)) + 2;
        //ajustar o ano
        if (mesValidade>12) {
            // Wraps the month past December. For example, 15/11/2024 gives 13, which becomes 1
            // with year 2025, so the validity is "01/01/2025".
            mesValidade = mesValidade  - 12;
            anoValidade = anoValidade + 1;
        }
        dataValidade = dataValidade + "/"+String.format("%02d", mesValidade)+"/"+ anoValidade;

        //da um select na validade atual
        Classe_Licenca classe_licenca = new Classe_Licenca();
        Licenca bdLicenca = new Licenca(getContext());
        try {
            // The adapter is only used to test whether listar returned any rows. Its contents are
            // never displayed.
            ArrayAdapter<Classe_Licenca> adapterLicenca = new ArrayAdapter<Classe_Licenca>(getContext(),
                    android.R.layout.simple_list_item_1, bdLicenca.listar(classe_licenca));
            if (adapterLicenca.isEmpty()) {
                dataValidadeAtual =  dateFormat.format(dataAtual);
                edtfuncao = "cad";
            } else {
                // Reads the validity from the same object that was passed to listar, not from the
                // adapter's items.
                dataValidadeAtual = classe_licenca.getLicencaValidade();
                vid_LicencaValidade.setText(dataValidadeAtual);
                edtfuncao = "alt";
                Log.i("dataValidadeAtual","dataValidadeAtual " + dataValidadeAtual);
            }
        }catch (Exception e){
        }


        // se n tem registro então implanta a licença até a data selecionada
        if (edtfuncao == "cad") {
            // Runs only on the insert path. It saves the computed initial validity and shows it in
            // the view only when adicionar reports success.
            classe_licenca = new Classe_Licenca();
            classe_licenca.setLicencaValidade(dataValidade);
            //grava a validade
            bdLicenca = new Licenca(getContext());
            if (bdLicenca.adicionar(classe_licenca)){
                Toast.makeText(getContext(), "Licença liberada até "+dataValidade, Toast.LENGTH_SHORT).show();
                vid_LicencaValidade.setText(dataValidade);

            }else{
                Toast.makeText(getContext(), "Não liberou a licença", Toast.LENGTH_SHORT).show();
            }

        }


        vid_LicencaSuporte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shares a fixed plain-text support message, restricted by setPackage to one
                // messaging app.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Olá, preciso de suporte para o ApisApp");
                sendIntent.setPackage("com.whatsapp");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });
        return root;
    }

    private void boletoCompraLicenca(String texto) {
        String site = "https://pagamento.example/licenca";
        // Opens the fixed payment page in whatever app handles ACTION_VIEW for that URL. The texto
        // argument does not affect the call.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
        startActivity(intent);
    }

    /**
     * Compares the typed code with one derived from today's date. A code therefore only matches on
     * the day it was generated.
     */
    private void validaSenha() {
        //pega o dia atual
        Date dataAtual = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dataLicenca = dateFormat.format(dataAtual);

        // código esperado: cada dígito da data atual somado à sua posição (1 a 8)
        int n1 = Integer.parseInt(dataLicenca.substring(0,1)) + 1;
        // The indexes skip 2 and 5, the slashes, so n1–n8 take the eight digits of dd, MM and yyyy
        // in order.
        int n2 = Integer.parseInt(dataLicenca.substring(1,2)) + 2;
        int n3 = Integer.parseInt(dataLicenca.substring(3,4)) + 3;
        int n4 = Integer.parseInt(dataLicenca.substring(4,5)) + 4;
        int n5 = Integer.parseInt(dataLicenca.substring(6,7)) + 5;
        int n6 = Integer.parseInt(dataLicenca.substring(7,8)) + 6;
        int n7 = Integer.parseInt(dataLicenca.substring(8,9)) + 7;
        int n8 = Integer.parseInt(dataLicenca.substring(9,10)) + 8;


        // Each sum is added as text, so a sum of 10 or more adds two characters. For example,
        // 05/03/2024 gives 1,7,3,7,7,6,9,12, which becomes "173776912".
        String Confere = String.valueOf(n1) + String.valueOf(n2) + String.valueOf(n3) + String.valueOf(n4) + String.valueOf(n5) + String.valueOf(n6) + String.valueOf(n7) + String.valueOf(n8) ;
        Log.i("licenca","licenca");


        // An empty field only shows a prompt, so no comparison or update happens.
        if (vid_LicencaSenha.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "Informe do código recebido", Toast.LENGTH_LONG).show();
        } else {
            Log.i("licenca","licenca");
            if (Confere.equals(vid_LicencaSenha.getText().toString())) {
                Log.i("licenca","licenca nao entrou");
                // This toast appears before the database update, so it is shown even if atualizar
                // later fails.
                Toast.makeText(getContext(), "Renovação confirmada", Toast.LENGTH_LONG).show();
                // pegar a data de um ano  depois
                dataValidade = "01";
                //Ano atual
                anoValidade = Integer.parseInt(dataLicenca.substring(6,10)) + 1;
                // Renewal keeps today's month and adds one year. For example, 20/06/2024 gives
                // "01/06/2025", whatever the stored validity was.
                mesValidade = Integer.parseInt(dataLicenca.substring(3,5));
                dataValidade = dataValidade + "/"+String.format("%02d", mesValidade)+"/"+ anoValidade;
                Classe_Licenca classe_licenca = new Classe_Licenca();
                Licenca bdLicenca = new Licenca(getContext());
                classe_licenca.setLicencaValidade(dataValidade);
                // The update always targets the row with ID 1, so it assumes a single license row
                // under that ID.
                classe_licenca.setLicencaID(1);
                //atualiza a validade
                if (bdLicenca.atualizar(classe_licenca)){
                    Log.i("licenca","licenca atualizou");
                    Toast.makeText(getContext(), "Renovação atualizada", Toast.LENGTH_LONG).show();
                    vid_LicencaValidade.setText(dataValidade);
                }

            } else
            {
                Log.i("licenca","licenca invalida");
                Toast.makeText(getContext(), "Código Inválido", Toast.LENGTH_LONG).show();

            }
        }
    }
}
