/*
 * Form for creating, editing or deleting one sale, driven by the mode string in the "vdFuncao"
 * argument. Any mode other than "alt" or "exc" fills the form from client arguments for a new
 * sale. "alt" and "exc" fill it from the sale fields sent by FragmentVendasLista and show either
 * the save button or the delete button. The edtfuncao field is shared state: saving a new sale
 * turns it into "ok", and the exit button reads it to return either to the client form or to the
 * sales list. Each save or delete goes through a fresh Venda helper.
 */
package com.renvabex.apisapp.Activity.ui.vendas;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.renvabex.apisapp.Activity.ui.clientes.Fragment_ClienteCad;
import com.renvabex.apisapp.Classes.Classe_Venda;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Venda;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Fragment_VendaCad extends Fragment {

    private ImageButton vid_vendaSair;
    private ImageButton vid_vendaSalvar;
    private ImageButton vid_vendaExcluir;
    private TextInputEditText edtCliente;
    private TextInputEditText edtData;
    private TextInputEditText edtProduto;
    private TextInputEditText edtValor;
    private Switch edtStatus;
    /**
     * Current mode. vendaSalvar stores only for "cad" (then switching to "ok") or "alt". The exit
     * button returns to the client form only for "cad" or "ok".
     */
    public String edtfuncao;
    /**
     * Today's date as text; it is put into the form only for a new sale.
     */
    public String edtDtaVenda;
    public String edtIDVenda;
    public String edtIDCliente;
    /**
     * Client details kept from the arguments so the exit button can pass them back to
     * Fragment_ClienteCad.
     */
    private String mCliente;
    private String mEndereco;
    private String mEmail;
    private String mFone;







    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_venda_cad, container, false);



        // localiza os componentes da tela
        vid_vendaSair   = root.findViewById(R.id.id_vendaSair);
        vid_vendaSalvar  = root.findViewById(R.id.id_vendaSalvar);
        edtCliente  = root.findViewById(R.id.id_vendaCliente);
        edtData  = root.findViewById(R.id.id_VendaData);
        edtProduto  = root.findViewById(R.id.id_vendaProdutos);
        edtValor  = root.findViewById(R.id.id_vendaValor);
        edtStatus  = root.findViewById(R.id.id_vendaStatusCad);
        vid_vendaExcluir  = root.findViewById(R.id.id_vendaExcluir);

        // Hidden by default; only the "exc" branch below shows it.
        vid_vendaExcluir.setVisibility(View.INVISIBLE);

        Date dataAtual = new Date();
        // The pattern gives a zero-padded day and month and a four-digit year, separated by
        // slashes, in the device's default locale.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        edtDtaVenda = dateFormat.format(dataAtual);




        // o cliente nao pode ser alterado
        edtCliente.setEnabled(false);





        // Arguments are required: the mode is read from them below, which fails without them.
        Bundle mBundle = getArguments();
        edtfuncao   = mBundle.getString("vdFuncao");
        // nova venda para o cliente recebido; senao alteracao ou exclusao de venda existente
        if (!"alt".equals(edtfuncao) && !"exc".equals(edtfuncao)) {
            edtData.setText(edtDtaVenda);
            // New-sale arguments name the client under "clCliente", while the exit button hands it
            // back under "clNome".
            edtCliente.setText(mBundle.getString("clCliente"));
            mCliente = mBundle.getString("clCliente");
            mEndereco = mBundle.getString("clEndereco");
            mEmail = mBundle.getString("clEmail");
            mFone = mBundle.getString("clFone");
            edtIDCliente = mBundle.getString("clID");
            vid_vendaSalvar.setVisibility(View.VISIBLE);
            vid_vendaExcluir.setVisibility(View.INVISIBLE);
        } else {
            edtCliente.setText(mBundle.getString("vdCliente"));
            edtData.setText(mBundle.getString("vdData"));
            edtValor.setText(mBundle.getString("vdValor"));
            edtProduto.setText(mBundle.getString("vdProduto"));
            edtIDVenda = mBundle.getString("vdID");
            edtIDCliente = mBundle.getString("clID");
            vid_vendaSalvar.setVisibility(View.VISIBLE);
            // Only the exact code "OK" checks the switch. "PE", any other value or a missing
            // status leaves it off.
            if ("OK".equals(mBundle.getString("vdStatus")))
                edtStatus.setChecked(true);
            else
                edtStatus.setChecked(false);

            if ("exc".equals(edtfuncao)){
                vid_vendaSalvar.setVisibility(View.INVISIBLE);
                vid_vendaExcluir.setVisibility(View.VISIBLE);
            }
        }



        vid_vendaSair.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                 Log.i("voltou aqui","voltou aqui "+edtfuncao);
                // After a new sale ("cad", or "ok" once it is saved), exit reopens the client form
                // in edit mode with the kept details. Edits and deletions go back to a fresh,
                // empty sales list instead.
                if (("cad".equals(edtfuncao)) || ("ok".equals(edtfuncao))) {
                    Fragment_ClienteCad FTCliente = new Fragment_ClienteCad();
                    Bundle arguments = new Bundle();
                    arguments.putString("clNome", mCliente);
                    arguments.putString("clEndereco", mEndereco);
                    arguments.putString("clEmail", mEmail);
                    arguments.putString("clFone", mFone);
                    arguments.putString("clID", edtIDCliente);
                    arguments.putString("clFuncao", "alt");
                    FTCliente.setArguments(arguments);

                    Log.i("voltou aqui","voltou aqui");
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_ClienteLista, FTCliente).commit();

                }else{

                        FragmentVendasLista FTVenda = new FragmentVendasLista();
                        Bundle arguments = new Bundle();
                        FTVenda.setArguments(arguments);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_VendaLista, FTVenda).commit();
                }
            }
        });

        vid_vendaSalvar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vendaSalvar();
            }
        });

        vid_vendaExcluir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vendaExcluir();
            }
        });

        return root;
    }


    private void vendaSalvar (){
        // All four text fields must be non-empty. Whitespace-only text passes this check because
        // nothing is trimmed.
        if (!edtCliente.getText().toString().isEmpty() && !edtData.getText().toString().isEmpty() && !edtProduto.getText().toString().isEmpty() && !edtValor.getText().toString().isEmpty()) {
            Classe_Venda classevenda = new Classe_Venda();
            classevenda.setVendaCliente(edtCliente.getText().toString());
            classevenda.setVendaData(edtData.getText().toString());
            classevenda.setVendaProduto(edtProduto.getText().toString());
            classevenda.setVendaValor(edtValor.getText().toString());
            // The client's id, which Cliente.deletar matches; a client not yet stored has none.
            if (edtIDCliente != null) {
                // Integer.parseInt throws NumberFormatException if the id text is not a whole
                // number.
                classevenda.setVendaIDCliente(Integer.parseInt(edtIDCliente));
            }
            if (edtStatus.isChecked()) {
                classevenda.setVendaStatus("OK");
            } else {
                classevenda.setVendaStatus("PE");
            }


            Venda bdVenda = new Venda(getContext());


            // A successful insert moves the mode to "ok". A second save on the same screen then
            // falls to the final branch and shows the "could not add" message instead of inserting
            // again.
            if ("cad".equals(edtfuncao)) {
                if (bdVenda.adicionar(classevenda)) {
                    Toast.makeText(getContext(), "Venda adicionada", Toast.LENGTH_SHORT).show();
                    edtfuncao = "ok";

                } else {
                    Toast.makeText(getContext(), "Venda já foi adicionada", Toast.LENGTH_SHORT).show();
                }
            } else if ("alt".equals(edtfuncao)) {
                // The sale id arrives as a string argument and must parse as an integer, or the
                // save throws before the update runs.
                classevenda.setVendaID(Integer.parseInt(edtIDVenda));
                // A failed update shows no message.
                if (bdVenda.atualizar(classevenda)) {
                    Toast.makeText(getContext(), "Venda alterada", Toast.LENGTH_SHORT).show();
                    edtfuncao = "alt";
                }
            } else {
                Toast.makeText(getContext(), "Não foi possível adicionar a venda", Toast.LENGTH_SHORT).show();
            }


        }else{
            Toast.makeText(getContext(), "Nome,Data,Produto,Valor não pode ser vazio", Toast.LENGTH_SHORT).show();

            }

    }

    private void vendaExcluir(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Because cancelable is false, only the buttons can close the dialog; "Não" just cancels
        // it.
        builder.setMessage("Tem certeza que deseja excluir?")
                .setCancelable(false)
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {

                        Classe_Venda classevenda = new Classe_Venda();
                        Venda bdVenda = new Venda(getContext());
                        // Deletion needs only the sale id, so the other fields of the query object
                        // stay unset.
                        classevenda.setVendaID(Integer.parseInt(edtIDVenda));
                        if (bdVenda.deletar(classevenda)){
                            Toast.makeText(getContext(), "Venda excluída", Toast.LENGTH_LONG).show();
                            edtfuncao = "exc";
                            FragmentVendasLista FTVenda = new FragmentVendasLista();
                            Bundle arguments = new Bundle();
                            // On success a new sales list replaces this screen, and it stays empty
                            // until the user searches again.
                            arguments.putString("vdFuncao","cad");
                            FTVenda.setArguments(arguments);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_VendaLista, FTVenda).commit();
                        }else{
                            Toast.makeText(getContext(), "Não foi possível deletar o Cliente", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }



    private void limpaTela(){
        edtCliente.setVisibility(View.INVISIBLE);
        edtData.setVisibility(View.INVISIBLE);
        edtProduto.setVisibility(View.INVISIBLE);
        edtValor.setVisibility(View.INVISIBLE);
        edtStatus.setVisibility(View.INVISIBLE);
        vid_vendaSalvar.setVisibility(View.INVISIBLE);
        vid_vendaSair.setVisibility(View.INVISIBLE);
        vid_vendaExcluir.setVisibility(View.INVISIBLE);

    }
}
