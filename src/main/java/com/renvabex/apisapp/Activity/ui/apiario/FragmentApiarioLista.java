/*
 * Lists stored apiaries and swaps itself for Fragment_ApiarioCad in one of three modes, passed as
 * the apFuncao argument: "cad" for a new record, "alt" to edit a tapped row, and "exc" for a row
 * reached by a long press. The list button fills the ListView from the Apiario table helper, and
 * the register button opens the form directly. A tap and a long press share state through
 * apExcluir: the touch listener clears it at the start of each gesture, onItemLongClick sets it,
 * and onItemClick reads it to choose between "alt" and "exc".
 */
package com.renvabex.apisapp.Activity.ui.apiario;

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

import androidx.fragment.app.Fragment;

import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.Classes.DefineApiario;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Apiario;

public class FragmentApiarioLista extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private DefineApiario meuApiario;
    Button  vApiarioCadastra, vApiarioLista;
    private ListView listView;
    /**
     * Holds "Sim" only from a long press until the click that follows it in the same gesture;
     * otherwise "Nao".
     */
    public String apExcluir;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_apiario_lista, container, false);

        vApiarioLista =  root.findViewById(R.id.btnApiarioLista);
        vApiarioCadastra =  root.findViewById(R.id.btnApiarioCadastra);
        listView =  root.findViewById(R.id.id_listaApiario);
        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener(this::onItemLongClick);
        // Each touch starts unmarked, so a long press marks only the tap that ends it.
        listView.setOnTouchListener((lista, toque) -> {
            if (toque.getActionMasked() == MotionEvent.ACTION_DOWN) {
                apExcluir = "Nao";
            }
            // Returning false leaves the touch to the ListView, so its own click and long-press
            // handling still runs.
            return false;
        });

        // inicializa classe que recupera dados apiário
        meuApiario = new DefineApiario(getActivity());
        apExcluir = "Nao";

        vApiarioLista.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listaApiario();
            }
        });

        vApiarioCadastra.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The list and both buttons are hidden with INVISIBLE, which keeps their space in
                // the layout, before the form replaces the contents of container_ApiarioLista.
                listView.setVisibility(View.INVISIBLE);
                vApiarioCadastra.setVisibility(View.INVISIBLE);
                vApiarioLista.setVisibility(View.INVISIBLE);
                Fragment_ApiarioCad FTApiario = new Fragment_ApiarioCad();
                Bundle arguments = new Bundle();
                arguments.putString("apFuncao", "cad");
                FTApiario.setArguments(arguments);

                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container_ApiarioLista, FTApiario).commit();
            }
        });

        return root;

    }

    private void listaApiario() {
        Classe_Apiario classe_apiario = new Classe_Apiario();
        Apiario bdApiario = new Apiario(getContext());
        try {
            // ArrayAdapter shows each Classe_Apiario through its toString(). An empty result keeps
            // whatever adapter the list already had, and a thrown exception also leaves the list
            // unchanged.
            ArrayAdapter<Classe_Apiario> adapterApiario = new ArrayAdapter<Classe_Apiario>(getContext(), android.R.layout.simple_list_item_1, bdApiario.listar(classe_apiario));
            if (adapterApiario.isEmpty()) {
            } else {
                listView.setAdapter(adapterApiario);
            }
        }
        catch (Exception ex) {
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The adapter item at the tapped position supplies the fields copied into the form's
        // arguments; its numeric ID is passed as text.
        Classe_Apiario classe_apiario = (Classe_Apiario) parent.getAdapter().getItem(position);

        if (classe_apiario != null) {
            listView.setVisibility(View.INVISIBLE);
            vApiarioCadastra.setVisibility(View.INVISIBLE);
            vApiarioLista.setVisibility(View.INVISIBLE);

            Fragment_ApiarioCad FTApiario = new Fragment_ApiarioCad();
            Bundle arguments = new Bundle();
            arguments.putString("apNome", classe_apiario.getApiarioNome());
            arguments.putString("apLocal", classe_apiario.getApiarioLocal());
            arguments.putString("apImagem", classe_apiario.getApiarioImagem());
            arguments.putString("apMapa", classe_apiario.getApiarioMapa());
            arguments.putString("apID", String.valueOf(classe_apiario.getApiarioID()));

            Log.i("apExcluir","apExcluir "+apExcluir);
            if ( apExcluir.equals("Sim")) {
                arguments.putString("apFuncao", "exc");
            }
            else {
                arguments.putString("apFuncao", "alt");
            }
            FTApiario.setArguments(arguments);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_ApiarioLista, FTApiario).commit();
        }
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        apExcluir = "Sim";
        // Returning false leaves the long press unconsumed, so lifting the finger still delivers
        // onItemClick, which then sees "Sim" and opens the form in "exc" mode.
        return false;
    }

}
