/*
 * Shows one client's form and adds, updates or deletes that client through the Cliente database
 * helper, then moves to another fragment in container_ClienteLista. The clFuncao argument picks
 * the mode. "cad" starts with empty fields, "alt" fills them for editing, and "exc" fills them
 * read-only and swaps the save button for delete. edtfuncao and edtIDCliente carry the mode and
 * the client ID from onCreateView to the button handlers. The exit button returns to
 * FragmentClienteLista, and the sale button passes the form's current text to Fragment_VendaCad.
 */
package com.renvabex.apisapp.Activity.ui.clientes;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvabex.apisapp.Activity.ui.vendas.Fragment_VendaCad;
import com.renvabex.apisapp.Classes.Classe_Cliente;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Cliente;

public class Fragment_ClienteCad extends Fragment {
    private TextInputEditText edtNome;
    private TextInputEditText edtFone;
    private TextInputEditText edtEmail;
    private TextInputEditText edtEndereco;
    private TextInputLayout edtNomeL;
    private TextInputLayout edtFoneL;
    private TextInputLayout edtEmailL;
    private TextInputLayout edtEnderecoL;
    private ImageButton vbtnSair;
    private ImageButton vbtnSalvar;
    private ImageButton vbtnExcluir;
    private TextView vid_txtCadCliente;
    private ImageButton vid_vendaVendeu;

    /**
     * Mode string: "cad", "alt" or "exc" from the arguments, or "ok" after a successful add.
     * salvarCliente branches on it.
     */
    public String edtfuncao;
    public String edtIDCliente;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cliente_cad, container, false);
        vbtnSair = root.findViewById(R.id.id_btnClienteSair);
        vbtnSalvar = root.findViewById(R.id.id_btnClienteSalvar);
        vbtnExcluir = root.findViewById(R.id.id_btnClienteExcluir);
        edtNome = root.findViewById(R.id.id_ClienteNome);
        edtFone = root.findViewById(R.id.id_ClienteFone);
        edtEmail = root.findViewById(R.id.id_ClienteEmail);
        edtEndereco = root.findViewById(R.id.id_ClienteEndereco);
        edtNomeL = root.findViewById(R.id.id_ClienteNomeL);
        edtFoneL = root.findViewById(R.id.id_ClienteFoneL);
        edtEmailL = root.findViewById(R.id.id_ClienteEmailL);
        edtEnderecoL = root.findViewById(R.id.id_ClienteEnderecoL);
        vid_txtCadCliente = root.findViewById(R.id.id_txtCadCliente);
        vid_vendaVendeu = root.findViewById(R.id.id_btnClienteVendeu);
        // These are the defaults for "cad" and "alt": the sale button shows and the delete button
        // hides. "exc" reverses both below.
        vid_vendaVendeu.setVisibility(View.VISIBLE);
        vbtnExcluir.setVisibility(View.INVISIBLE);

        Bundle mBundle = getArguments();
        // Every caller in these files sets arguments, and a null here would fail on getString.
        edtfuncao = mBundle.getString("clFuncao");
        // Calling equals on the literal keeps a missing clFuncao from throwing. A null or unknown
        // mode leaves the fields empty, as in "cad".
        if ("alt".equals(edtfuncao) || "exc".equals(edtfuncao)){

            edtNome.setText(mBundle.getString("clNome"));
            edtEndereco.setText(mBundle.getString("clEndereco"));
            edtFone.setText(mBundle.getString("clFone"));
            edtEmail.setText(mBundle.getString("clEmail"));
            // The ID comes from the list in "alt" and "exc" modes. In "cad" mode it is set once the
            // client is saved, and stays null before that.
            edtIDCliente = mBundle.getString("clID");

            // Delete mode disables every field and shows only the delete button, so nothing can be
            // edited or saved from this screen.
            if ("exc".equals(edtfuncao)){
                edtNome.setEnabled(false);
                edtEndereco.setEnabled(false);
                edtFone.setEnabled(false);
                edtEmail.setEnabled(false);
                vbtnExcluir.setVisibility(View.VISIBLE);
                vbtnSalvar.setVisibility(View.INVISIBLE);
                vid_vendaVendeu.setVisibility(View.INVISIBLE);
            }
        }
        vbtnSalvar.setOnClickListener(new ImageButton.OnClickListener(){
            @Override
            public void onClick(View view){
                salvarCliente();
            }
        });

        vbtnSair.setOnClickListener(new ImageButton.OnClickListener(){
            @Override
            public void onClick(View view){
                // The new list fragment gets empty arguments. Its list stays blank until its list
                // button is pressed.
                FragmentClienteLista FTCliente = new FragmentClienteLista();
                Bundle arguments = new Bundle();
                FTCliente.setArguments(arguments);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_ClienteLista, FTCliente)
                        .commit();

            }
        });

        vbtnExcluir.setOnClickListener(new ImageButton.OnClickListener(){
            @Override
            public void onClick(View view){
                excluirCliente();
            }
        });

        vid_vendaVendeu.setOnClickListener(new ImageButton.OnClickListener(){
            @Override
            public void onClick(View view){
                vendaVendeu();
            }
        });
        return root;
    }

    /**
     * Builds a Classe_Cliente from the form and sets each optional field only when it is
     * non-empty. It then picks add or update from edtfuncao. An empty name stops with a toast, but
     * a name of only spaces passes, because this check does not trim.
     */
    private void salvarCliente(){
        if (edtNome.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), "Nome não pode ser vazio", Toast.LENGTH_SHORT).show();
        }else {
            Classe_Cliente classeCliente = new Classe_Cliente();
            classeCliente.setClienteNome(edtNome.getText().toString());
            if (!edtEmail.getText().toString().isEmpty()) {
                classeCliente.setClienteEmail(edtEmail.getText().toString());
            }
            if (!edtEndereco.getText().toString().isEmpty()){
                classeCliente.setClienteEndereco(edtEndereco.getText().toString());
            }
            if (!edtFone.getText().toString().isEmpty()){
                classeCliente.setClienteFone(edtFone.getText().toString());
            }

            Cliente bdCliente = new Cliente(getContext());

            if ("cad".equals(edtfuncao)) {
                // On success the ID is read back from classeCliente. The mode then becomes "ok",
                // so a second press falls to the last branch and shows the failure toast instead
                // of adding the client again.
                if(bdCliente.adicionar(classeCliente)){
                    Toast.makeText(getContext(), "Cliente adicionado", Toast.LENGTH_SHORT).show();
                    edtIDCliente = String.valueOf(classeCliente.getClienteID());
                    edtfuncao = "ok";
                }else{
                    Toast.makeText(getContext(), "Cliente já foi adicionado",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                if ("alt".equals(edtfuncao)) {
                    // Integer.parseInt throws NumberFormatException if clID is missing or not
                    // numeric. The list builds clID with String.valueOf of the client's ID.
                    classeCliente.setClienteID(Integer.parseInt(edtIDCliente));
                    if (bdCliente.atualizar(classeCliente)){
                        Toast.makeText(getContext(),
                                "Cliente alterado",Toast.LENGTH_SHORT).show();
                        // When the update succeeds the mode stays "alt", so later presses update
                        // the same client again.
                        edtfuncao = "alt";
                    }
                } else{
                    Toast.makeText(getContext(),
                            "Não foi possível adicionar o Cliente",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Asks for confirmation in a dialog that setCancelable(false) keeps open on back or outside
     * touches, so only "Sim" or "Não" closes it. The delete sends a new Classe_Cliente that
     * carries only the ID.
     */
    private void excluirCliente(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Tem certeza que deseja excluir?")
                .setCancelable(false)
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Classe_Cliente classeCliente = new Classe_Cliente();
                        Cliente bdCliente = new Cliente(getContext());
                        classeCliente.setClienteID(Integer.parseInt(edtIDCliente));

                        if (bdCliente.deletar(classeCliente)){
                            Toast.makeText(getContext(), "Cliente deletado",Toast.LENGTH_LONG).show();
                            edtfuncao = "exc";

                            // After a successful delete, this form is replaced with a fresh list.
                            FragmentClienteLista FTCliente = new FragmentClienteLista();
                            Bundle arguments = new Bundle();
                            arguments.putString("clFuncao", "cad");
                            FTCliente.setArguments(arguments);
                            getActivity().getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.container_ClienteLista, FTCliente)
                                    .commit();
                        } else{
                            Toast.makeText(getContext(),
                                    "Não foi possível deletar o Cliente",Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Closing the dialog leaves the client and the form unchanged.
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends the form's current text, not the saved record, to the sale form in "cad" mode. The
     * name goes under both clCliente and vdCliente. In "cad" mode before a save, clID is null.
     */
    private void vendaVendeu(){
        limpaTela();
        Fragment_VendaCad FTVenda = new Fragment_VendaCad();
        Bundle arguments = new Bundle();
        arguments.putString("clCliente", edtNome.getText().toString());
        arguments.putString("vdCliente", edtNome.getText().toString());
        arguments.putString("clEmail", edtEmail.getText().toString());
        arguments.putString("clFone", edtFone.getText().toString());
        arguments.putString("clEndereco", edtEndereco.getText().toString());
        arguments.putString("clID", edtIDCliente);
        arguments.putString("vdFuncao", "cad");
        FTVenda.setArguments(arguments);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_ClienteLista, FTVenda)
                .commit();
    }

    /**
     * Hides every input, button and the title before the sale form replaces this one.
     */
    private void limpaTela(){
        edtNomeL.setVisibility(View.INVISIBLE);
        edtFoneL.setVisibility(View.INVISIBLE);
        edtEmailL.setVisibility(View.INVISIBLE);
        edtEnderecoL.setVisibility(View.INVISIBLE);
        vbtnSair.setVisibility(View.INVISIBLE);
        vbtnSalvar.setVisibility(View.INVISIBLE);
        vid_txtCadCliente.setVisibility(View.INVISIBLE);
        vbtnExcluir.setVisibility(View.INVISIBLE);
        vid_vendaVendeu.setVisibility(View.INVISIBLE);
    }
}
