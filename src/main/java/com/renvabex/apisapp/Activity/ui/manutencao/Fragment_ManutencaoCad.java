/*
 * Screen for adding, editing or deleting a maintenance record that belongs to a box. The argument
 * "maFuncao" picks the mode: "cad" adds, "alt" edits, "exc" deletes, and "cadviacx" adds when the
 * screen is opened from a box. In add mode the user types a box number and presses Registrar;
 * pesquisaDadosCaixa finds the box through Caixa.listar and copies its number, apiary and ID into
 * classe_manutencao. Only then are description, date, status and Salvar shown, and
 * cadastraManutencao writes the record through Manutencao. Edit and delete modes fill
 * classe_manutencao from the arguments instead, and deletaManutencao removes the record by ID
 * after a confirmation dialog.
 */
package com.renvabex.apisapp.Activity.ui.manutencao;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvabex.apisapp.Activity.ui.caixas.Fragment_CaixaCad;
import com.renvabex.apisapp.Classes.Classe_Caixa;
import com.renvabex.apisapp.Classes.Classe_Manutencao;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Caixa;
import com.renvabex.apisapp.database.Manutencao;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Fragment_ManutencaoCad extends Fragment {

    private TextInputEditText edtCaixa;
    private TextInputEditText edtDescricao;
    private TextInputEditText edtAbelha;
    private TextInputEditText edtData;

    Button vidRegistraManutencao;
    ImageButton vidSairManutencao;
    ImageButton vidSalvarManutencao;
    ImageButton vidExcluirManutencao;
    TextInputLayout edtDescricaoL;
    private TextView vid_AvisoManutencao;
    TextInputLayout edtDataL;
    TextInputLayout edtAbelhaL;
    private Switch vid_ManutencaoStatus;

    private String dataManutencao;
    /**
     * Record ID as text, taken from "maID" only in edit and delete modes; cadastraManutencao and
     * deletaManutencao parse it to an int.
     */
    public  String edtIDManutencao;
    /**
     * Current mode. It changes after a successful add (to "ok"), and that change decides what
     * later Salvar presses do.
     */
    public String edtfuncao;

    /**
     * Which screen Sair returns to: "manutencao" for the maintenance list, "caixa" for the box
     * form.
     */
    private String nOpcaoSair;

    private Classe_Caixa classe_caixa;
    private Caixa bdCaixa;

    /**
     * Record being built, shared by the lookup, the save and the edit-mode prefill, so its box
     * fields must be set before Salvar is pressed.
     */
    private Classe_Manutencao classe_manutencao;
    private Manutencao bdManutencao;
    private String nStatus;
    private String nCaixa;
    private String nApiario;

    /**
     * Box data kept only in "cadviacx" mode, so that Sair can reopen the box form with the same
     * values.
     */
    private String CxCaixa;
    private String CxAbelha;
    private String CxTipoCx;
    private String CxApiario;
    private String CxLocalizacao;
    private String CxIDCx;

    SimpleDateFormat fmtData = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_manutencao_cad, container, false);

        edtCaixa = root.findViewById(R.id.id_edt_ManutencaoCaixa);
        edtDescricao = root.findViewById(R.id.id_edt_ManutencaoDescricao);
        edtAbelha = root.findViewById(R.id.id_ManutencaoAbelha);
        edtData = root.findViewById(R.id.id_edt_ManutencaoData);

        vidRegistraManutencao = root.findViewById(R.id.id_btn_ManutencaoRegistrar);
        vidSairManutencao     = root.findViewById(R.id.id_btn_ManutencaoSair);
        vidSalvarManutencao   = root.findViewById(R.id.id_btn_ManutencaoSalvar);
        vidExcluirManutencao  = root.findViewById(R.id.id_btn_ManutencaoExcluir);

        edtDescricaoL         = root.findViewById(R.id.id_edt_ManutencaoDescricaoL);
        vid_AvisoManutencao   = root.findViewById(R.id.id_AvisoManutencao);
        edtDataL              = root.findViewById(R.id.id_edt_ManutencaoDataL);
        edtAbelhaL            = root.findViewById(R.id.id_ManutencaoAbelhaL);
        vid_ManutencaoStatus  = root.findViewById(R.id.id_ManutencaoStatus);

        // New instances each time the view is created, so nothing carries over from an earlier
        // visit to this screen.
        classe_caixa       = new Classe_Caixa();
        classe_manutencao  = new Classe_Manutencao();

        bdCaixa            = new Caixa(getContext());
        bdManutencao       = new Manutencao(getContext());

        Date dataAtual = new Date();
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        // This value is captured once, when the view is created. A new record's date field starts
        // at this day, not the day it is saved. The format is a two-digit day and month and a
        // four-digit year, separated by slashes.
        dataManutencao = dateFormat.format(dataAtual);

        // The arguments are required: without them the next line fails with a
        // NullPointerException.
        Bundle mBundle = getArguments();

        edtfuncao = mBundle.getString("maFuncao");

        // A box screen passes the box's data. The mode is then treated as a plain add, but Sair
        // goes back to that box.
        if ("cadviacx".equals(edtfuncao)) {
            CxCaixa        = mBundle.getString("maCaixa");
            CxAbelha       = mBundle.getString("maAbelha");
            CxTipoCx       = mBundle.getString("maTipo");
            CxApiario      = mBundle.getString("maApiario");
            CxLocalizacao  = mBundle.getString("maLocalizacao");
            CxIDCx         = mBundle.getString("maIDCx");
            edtCaixa.setText(mBundle.getString("maCaixa"));
            // Rewritten to "cad" so that the mode check below and cadastraManutencao take the add
            // path.
            edtfuncao      = "cad";
            nOpcaoSair     = "caixa";
        } else {
            nOpcaoSair = "manutencao";
        }

        // The bee field is read-only here; only the box lookup fills it.
        edtAbelha.setEnabled(false);
        // Hidden in every mode except "exc", which shows it again further down.
        vidExcluirManutencao.setVisibility(View.INVISIBLE);

        // Edit and delete prefill the form from the arguments, including the box ID, so no lookup
        // is needed.
        if ("alt".equals(edtfuncao) || "exc".equals(edtfuncao)) {
            edtDescricao.setText(mBundle.getString("maDescricao"));
            edtData.setText(mBundle.getString("maData"));
            edtCaixa.setText(mBundle.getString("maCaixa"));
            edtIDManutencao  = mBundle.getString("maID");

            // "maStatus" must be present. "OK" turns the switch on and any other value turns it
            // off, which matches how cadastraManutencao stores the status.
            if (mBundle.getString("maStatus").equals("OK")) {
                vid_ManutencaoStatus.setChecked(true);
            } else {vid_ManutencaoStatus.setChecked(false);}

            classe_manutencao.setManutencaoApiario(mBundle.getString("maApiario"));
            classe_manutencao.setManutencaoStatus(mBundle.getString("maStatus"));
            classe_manutencao.setManutencaoCaixa(mBundle.getString("maCaixa"));
            // Both IDs arrive as text. A non-numeric value throws NumberFormatException here and
            // stops the view from being created.
            classe_manutencao.setManutencaoIDCaixa(Integer.parseInt(mBundle.getString("maIDCaixa")));
            classe_manutencao.setManutencaoID(Integer.parseInt(mBundle.getString("maID")));

            // The box can't be changed while editing, and the lookup button is hidden, so the box
            // data from the arguments stays in classe_manutencao.
            edtCaixa.setEnabled(false);
            vidRegistraManutencao.setVisibility(View.INVISIBLE);
            edtAbelhaL.setVisibility(View.INVISIBLE);
            vid_AvisoManutencao.setText("Após as alterações clique em salvar");
            edtDescricaoL.setVisibility(View.VISIBLE);
            edtDataL.setVisibility(View.VISIBLE);
            vidSalvarManutencao.setVisibility(View.VISIBLE);
            vid_AvisoManutencao.setVisibility(View.VISIBLE);
            vid_ManutencaoStatus.setVisibility(View.VISIBLE);

            Log.i("edtfuncao","edtfuncao " + edtfuncao);

            // Delete mode starts from the edit layout. It then locks every input and swaps Salvar
            // for Excluir.
            if ("exc".equals(edtfuncao)) {
                vidExcluirManutencao.setVisibility(View.VISIBLE);
                vidSalvarManutencao.setVisibility(View.INVISIBLE);
                vid_AvisoManutencao.setVisibility(View.VISIBLE);
                vid_AvisoManutencao.setText("Confirme e clique no botão Excluir");
                edtData.setEnabled(false);
                edtCaixa.setEnabled(false);
                edtDescricao.setEnabled(false);
                vid_ManutencaoStatus.setEnabled(false);
                vidRegistraManutencao.setVisibility(View.INVISIBLE);
            }

        } else {
            // Add mode shows only the box number field and Registrar until a lookup succeeds.
            vid_AvisoManutencao.setText("Digite o número da Caixa e clique em Registrar manutenção");
            edtDescricaoL.setVisibility(View.INVISIBLE);
            edtDataL.setVisibility(View.INVISIBLE);
            vidSalvarManutencao.setVisibility(View.INVISIBLE);
            vid_AvisoManutencao.setVisibility(View.VISIBLE);
            edtAbelhaL.setVisibility(View.INVISIBLE);
            vid_ManutencaoStatus.setVisibility(View.INVISIBLE);
        }

        vidSairManutencao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "manutencao" opens the list again in "cad" mode. Otherwise the box form opens in
                // "alt" mode for the box this screen came from.
                if (nOpcaoSair ==  "manutencao") {
                    FragmentManutencaoLista FTManutencao = new FragmentManutencaoLista();
                    Bundle arguments = new Bundle();
                    arguments.putString("maFuncao", "cad");
                    FTManutencao.setArguments(arguments);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_ManutencaoLista, FTManutencao).commit();
                } else {
                    Fragment_CaixaCad FTCaixa = new Fragment_CaixaCad();
                    Bundle arguments = new Bundle();
                    // The keys match the ones the box form reads, and the values are the ones
                    // saved from the "cadviacx" arguments.
                    arguments.putString("cxFuncao", "alt");
                    arguments.putString("cxNumero", CxCaixa);
                    arguments.putString("cxLocal", CxLocalizacao);
                    arguments.putString("cxApiario", CxApiario);
                    arguments.putString("cxTipo", CxTipoCx);
                    arguments.putString("cxAbelha", CxAbelha);
                    arguments.putString("cxID", CxIDCx);
                    FTCaixa.setArguments(arguments);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_CaixaLista, FTCaixa).commit();
                }
            }
        });

        // In add mode this lookup must run before Salvar becomes visible.
        vidRegistraManutencao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pesquisaDadosCaixa();
            }
        });

        vidSalvarManutencao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cadastraManutencao();
            }
        });

        vidExcluirManutencao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletaManutencao();
            }
        });

        return root;
    }

    //Função Pesquisa
    private void pesquisaDadosCaixa() {
        //Pesquisa dados da caixa
        if (edtCaixa.getText().toString().trim().isEmpty()) {
            // An empty number is sent as the marker "NaoSelecionado", the same value given for
            // apiary and type below, instead of as an empty string.
            classe_caixa.setCaixaNumeroP("NaoSelecionado");
        } else {
            classe_caixa.setCaixaNumeroP(edtCaixa.getText().toString());
        }

        classe_caixa.setCaixaApiarioP("NaoSelecionado");
        classe_caixa.setCaixaTipoP("NaoSelecionado");
        bdCaixa.listar(classe_caixa);
        // The adapter is used only to reach the last element of the result list; it is never
        // attached to a view.
        ArrayAdapter<Classe_Caixa> adapterCaixa = new ArrayAdapter<Classe_Caixa>(getContext(),
                android.R.layout.simple_list_item_1, bdCaixa.listar(classe_caixa));

        try {
            // The last box found, as listar leaves classe_caixa. When none is found the list is
            // null, so this throws and the box is reported as unregistered.
            classe_caixa = adapterCaixa.getItem(adapterCaixa.getCount() - 1);
            // After a successful lookup the box's number, apiary and ID are copied into
            // classe_manutencao. cadastraManutencao depends on these in add mode.
            edtAbelhaL.setVisibility(View.VISIBLE);
            edtAbelha.setText(classe_caixa.getCaixaAbelha());
            classe_manutencao.setManutencaoCaixa(classe_caixa.getCaixaNumero());
            classe_manutencao.setManutencaoApiario(classe_caixa.getCaixaApiario());
            // This is usually empty at this point because the description field is still hidden.
            // cadastraManutencao overwrites it at save time.
            classe_manutencao.setManutencaoDescricao(edtDescricao.getText().toString().trim());
            classe_manutencao.setManutencaoIDCaixa(classe_caixa.getCaixaID());
            Log.i("DadosM" , "DadosM " + classe_manutencao.getManutencaoIDCaixa() + " " + classe_manutencao.getManutencaoCaixa());

            // The date field starts at the day the view was created; the user can edit it before
            // saving.
            edtData.setText(dataManutencao);
            edtDescricaoL.setVisibility(View.VISIBLE);
            edtDataL.setVisibility(View.VISIBLE);
            vidSalvarManutencao.setVisibility(View.VISIBLE);
            vid_ManutencaoStatus.setVisibility(View.VISIBLE);
        } catch (Exception e){
            Log.i("chegou", "chegou retorno vazio  " + adapterCaixa);
            Toast.makeText(getContext(), "Caixa não está cadastrada", Toast.LENGTH_SHORT).show();
            edtDescricaoL.setVisibility(View.INVISIBLE);
            edtDataL.setVisibility(View.INVISIBLE);
            vidSalvarManutencao.setVisibility(View.INVISIBLE);
            vid_AvisoManutencao.setVisibility(View.INVISIBLE);
        }
    }

    //Função salvar manutencao
    private void cadastraManutencao() {
        // An empty or whitespace-only description blocks the save before anything is read or
        // written.
        if (edtDescricao.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), "Descrição não pode ser vazia", Toast.LENGTH_SHORT).show();
        } else {
            classe_manutencao.setManutencaoDescricao(edtDescricao.getText().toString().trim());
            // Read at save time, in every mode. Status is stored as "OK" when the switch is on and
            // "PE" otherwise.
            if (vid_ManutencaoStatus.isChecked()) {
                Log.i("ManutencaoL", "ManutencaoL OK");
                classe_manutencao.setManutencaoStatus("OK");
            } else {
                Log.i("ManutencaoL", "ManutencaoL PE");
                classe_manutencao.setManutencaoStatus("PE");
            }
            // The date is read back from the editable field in every mode, so the user can change it.
            classe_manutencao.setManutencaoData(edtData.getText().toString().trim());
            Log.i("DadosM2" , "DadosM2 " + classe_manutencao.getManutencaoIDCaixa() + " " + classe_manutencao.getManutencaoCaixa());
            // A new helper for this save; the field of the same name is not used here.
            Manutencao bdManutencao = new Manutencao(getContext());

            // A successful add sets the mode to "ok". A second Salvar press then lands in the last
            // branch and shows a failure message instead of adding the record again.
            if ("cad".equals(edtfuncao)) {
                if (bdManutencao.adicionar(classe_manutencao)) {
                    Toast.makeText(getContext(), "Manutenção adicionada", Toast.LENGTH_SHORT).show();
                    edtfuncao = "ok";
                } else {
                    // When adicionar returns false, the user is told the record already exists.
                    Toast.makeText(getContext(), "Manutenção já foi adicionado", Toast.LENGTH_SHORT).show();
                }

            } else if ("alt".equals(edtfuncao)) {
                // The ID comes from the "maID" argument. The box fields stay as they were set in
                // onCreateView.
                classe_manutencao.setManutencaoID(Integer.parseInt(edtIDManutencao));
                classe_manutencao.setManutencaoDescricao(edtDescricao.getText().toString().trim());

                if (bdManutencao.atualizar(classe_manutencao)) {
                    Toast.makeText(getContext(), "Manutenção alterada", Toast.LENGTH_SHORT).show();
                    // The mode stays "alt", so the user can keep changing and saving the same
                    // record.
                    edtfuncao = "alt";
                }
            } else {
                // Reached in "ok" mode after an add, and in any mode other than "cad" or "alt".
                Toast.makeText(getContext(), "Não foi possível adicionar a Manutenção", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void deletaManutencao() {
        // The confirmation dialog can't be dismissed by back or by an outside tap; the user must
        // choose Sim or Não.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Tem certeza que deseja excluir?")
                .setCancelable(false)
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Exclui Registro
                        Classe_Manutencao classe_manutencao = new Classe_Manutencao();
                        Manutencao bdManutencao = new Manutencao(getContext());
                        classe_manutencao.setManutencaoID(Integer.parseInt(edtIDManutencao));

                        if (bdManutencao.deletar(classe_manutencao)) {
                            Toast.makeText(getContext(), "Manutenção excluída", Toast.LENGTH_LONG).show();
                            // After a delete the screen is replaced by the maintenance list in
                            // "cad" mode, as Sair does.
                            edtfuncao = "exc";

                            FragmentManutencaoLista FTManutencao = new FragmentManutencaoLista();

                            Bundle arguments = new Bundle();
                            arguments.putString("maFuncao", "cad");
                            FTManutencao.setArguments(arguments);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_ManutencaoLista, FTManutencao).commit();

                        } else {
                            Toast.makeText(getContext(), "Não foi possível excluir a Manutenção", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Closes the dialog without deleting anything, and the screen stays in
                        // delete mode.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
