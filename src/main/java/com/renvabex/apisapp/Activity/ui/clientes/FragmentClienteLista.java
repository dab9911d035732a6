/*
 * Shows the client list and sends each choice to the client form. Pressing the list button reads
 * the filter field and fills the ListView from the Cliente database helper. Pressing the register
 * button, or tapping an entry, hides this screen's widgets and replaces the content of
 * container_ClienteLista with Fragment_ClienteCad, passing a clFuncao argument. The clExcluir
 * string is shared by the touch, long-press and click listeners: the touch listener clears it on
 * each new press, a long press sets it, and the click handler reads it to choose "exc" over "alt".
 */
package com.renvabex.apisapp.Activity.ui.clientes;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.Classes.Classe_Cliente;
import com.renvabex.apisapp.Classes.DefineApiario;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Cliente;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own item click and long-click listener, so both list callbacks read and
 * write the same clExcluir field.
 */
public class FragmentClienteLista extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    Button vClienteLista;
    Button vClienteCadastra;
    private DefineApiario meuApiario;
    private Cliente bdCliente;
    private Classe_Cliente classe_cliente;
    private TextView mTexto2;
    private List<String> pesqListaApiarios;
    private ListView listView;
    private TextInputEditText vid_ClienteFiltro;
    private TextInputLayout vid_ClienteFiltroL;

    public int nItem;
    /**
     * Holds "Sim" or "Nao". Only the exact string "Sim" makes a click open delete mode, and any
     * other value opens edit mode.
     */
    public String clExcluir;

    public Classe_Apiario classe_apiario;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // adds the returned view itself.
        View root = inflater.inflate(R.layout.fragment_cliente_lista, container, false);

        vClienteLista = root.findViewById(R.id.btnClienteLista);
        vClienteCadastra = root.findViewById(R.id.btnClienteCadastra);
        listView = root.findViewById(R.id.id_listaCliente);
        vid_ClienteFiltro = root.findViewById(R.id.id_ClienteFiltro);
        vid_ClienteFiltroL = root.findViewById(R.id.id_ClienteFiltroL);
        mTexto2 = root.findViewById(R.id.id_textoListaVenda);
        pesqListaApiarios = new ArrayList<>();
        classe_apiario = new Classe_Apiario();
        bdCliente = new Cliente(getContext());
        classe_cliente = new Classe_Cliente();
        // Starts unmarked, so a plain tap opens the client in edit mode.
        clExcluir = "Nao";

        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener(this::onItemLongClick);
        // Each touch starts unmarked, so a long press marks only the tap that ends it.
        listView.setOnTouchListener((lista, toque) -> {
            if (toque.getActionMasked() == MotionEvent.ACTION_DOWN) {
                clExcluir = "Nao";
            }
            // Returning false leaves the touch to the ListView, so its click and long-click
            // callbacks still fire.
            return false;
        });

        meuApiario = new DefineApiario(getActivity());

        vClienteLista.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                listaCliente();
            }
        });

        vClienteCadastra.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this screen's widgets, then replaces the container's content with a form
                // in "cad" mode, which opens with empty fields.
                limpaTela();
                Fragment_ClienteCad FTCliente = new Fragment_ClienteCad();
                Bundle arguments = new Bundle();
                arguments.putString("clFuncao", "cad");
                FTCliente.setArguments(arguments);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_ClienteLista, FTCliente)
                        .commit();
            }
        });

        return root;
    }


    /**
     * INVISIBLE hides the list, both buttons, the filter layout and the label but keeps their
     * layout space.
     */
    private void limpaTela() {
        listView.setVisibility(View.INVISIBLE);
        vClienteCadastra.setVisibility(View.INVISIBLE);
        vClienteLista.setVisibility(View.INVISIBLE);
        vid_ClienteFiltroL.setVisibility(View.INVISIBLE);
        mTexto2.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the filter text on classe_cliente and asks the database helper for matching clients. A
     * blank or whitespace-only filter sends "NaoSelecionado" instead. A non-blank filter is passed
     * untrimmed, so "  abc" keeps its leading spaces.
     */
    private void listaCliente() {
        if (vid_ClienteFiltro.getText().toString().trim().isEmpty()) {
            classe_cliente.setClienteNomeP("NaoSelecionado");
        } else {
            classe_cliente.setClienteNomeP(vid_ClienteFiltro.getText().toString());
        }

        // A null result hides the list and logs it. Any adapter already set stays on the hidden
        // view.
        if (bdCliente.listar(classe_cliente) == null) {
            listView.setVisibility(View.INVISIBLE);
            Log.i("chegou", "chegou retorno nulo  ");
        } else {
            listView.setVisibility(View.VISIBLE);

            // simple_list_item_1 shows each client as the text of its toString().
            ArrayAdapter<Classe_Cliente> adapterCliente = new ArrayAdapter<>(getContext(),
                    android.R.layout.simple_list_item_1,
                    bdCliente.listar(classe_cliente));

            // When the result is empty, no adapter is set, so the list keeps whatever adapter it
            // had before, or none.
            if (!adapterCliente.isEmpty()) {
                listView.setAdapter(adapterCliente);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This local shadows the classe_cliente field, so the filter object that listaCliente uses
        // is left unchanged.
        Classe_Cliente classe_cliente = (Classe_Cliente) parent.getAdapter().getItem(position);

        if (classe_cliente != null) {
            limpaTela();
            Fragment_ClienteCad FTCliente = new Fragment_ClienteCad();
            Bundle arguments = new Bundle();
            arguments.putString("clNome", classe_cliente.getClienteNome());
            arguments.putString("clEndereco", classe_cliente.getClienteEndereco());
            arguments.putString("clFone", classe_cliente.getClienteFone());
            arguments.putString("clEmail", classe_cliente.getClienteEmail());
            arguments.putString("clID", String.valueOf(classe_cliente.getClienteID()));
            // Reads the flag that a long press ending on this tap has just set to "Sim".
            if (clExcluir.equals("Sim")) {
                arguments.putString("clFuncao", "exc");
            } else {
                arguments.putString("clFuncao", "alt");
            }
            FTCliente.setArguments(arguments);

            getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_ClienteLista, FTCliente)
                    .commit();
        }
    }

    // A long press opens the item it ends on in delete mode
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The next touch resets the flag. Returning false leaves the long press unconsumed, so
        // the tap that ends it opens the item.
        clExcluir = "Sim";
        return false;
    }
}
