/*
 * Shows a filterable list of hive boxes and opens a chosen box, or a new one, in
 * Fragment_CaixaCad. onCreateView binds the views and fills the apiary spinner from the Apiario
 * store, with a leading "NaoSelecionado" entry. It fills the type spinner with fixed values and
 * wires the buttons. The list button runs listaCaixa, which copies the text filter and both
 * spinner selections into classe_caixa and queries Caixa.listar. The touch, long-press and click
 * listeners share cxExcluir: a touch resets it to "Nao", a long press sets it to "Sim", and the
 * click that follows reads it to choose "exc" or "alt".
 */
package com.renvabex.apisapp.Activity.ui.caixas;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.Classes.Classe_Caixa;
import com.renvabex.apisapp.Classes.DefineApiario;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Apiario;
import com.renvabex.apisapp.database.Caixa;

import java.util.ArrayList;
import java.util.List;

public class FragmentCaixaLista extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Apiary spinner entries: index 0 is always "NaoSelecionado", followed by one string per
     * apiary in the order listar returns them.
     */
    private List<String> pesqListaApiarios;
    /**
     * Fixed box-type options, with "NaoSelecionado" first as the value meaning no type filter.
     */
    private List<String> pesListaTipoCaixa;

    public Classe_Apiario classe_apiario;
    private DefineApiario meuApiario;
    /**
     * Reused as the filter object; its P setters carry number, apiary and type into each listar
     * call.
     */
    private Classe_Caixa classe_caixa;
    private Caixa bdCaixa;

    /**
     * Counts listaCaixa calls since the view was last created.
     */
    public int nPassou;
    /**
     * One-based cursor used while copying apiaries into pesqListaApiarios.
     */
    public int nItem;

    /**
     * Holds "Sim" or "Nao"; only the exact string "Sim" makes a click open the box in delete mode.
     */
    public String cxExcluir;

    private ListView listView;
    private TextView mTexto1, mTexto2,mTexto3;

    private Button vCaixaCadastra;

    private Button vCaixaLista;

    private ImageButton vbtnCaixaListaSair;

    private TextInputEditText vid_CaixaFiltro;
    private TextInputLayout  vid_CaixaFiltroL;

    private Spinner          vid_ApiarioFiltro, vid_Caixa_FiltraTipo;

    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState ) {
        View root = inflater.inflate(R.layout.fragment_caixa_lista, container, false);

        vbtnCaixaListaSair    = root.findViewById(R.id.btnCaixaListaSair);
        vCaixaLista     = root.findViewById(R.id.btnCaixaLista);
        vCaixaCadastra    = root.findViewById(R.id.btnCaixaCadastra);
        listView = root.findViewById(R.id.id_listaCaixa);
        vid_CaixaFiltro= root.findViewById(R.id.id_CaixaFiltro);
        vid_Caixa_FiltraTipo = root.findViewById(R.id.id_Caixa_FiltraTipo);
        vid_CaixaFiltroL = root.findViewById(R.id.id_CaixaFiltroL);
        vid_ApiarioFiltro = root.findViewById(R.id.id_ApiarioFiltro);
        mTexto1 = root.findViewById(R.id.id_textoLista);
        mTexto2 = root.findViewById(R.id.id_textoListaVenda);
        mTexto3 = root.findViewById(R.id.id_textoLista1);

        // Both values are reset on every view creation, so a recreated view starts unmarked with a
        // zero count.
        nPassou =0;
        cxExcluir = "Nao";


        pesqListaApiarios = new ArrayList<String>();
        pesListaTipoCaixa = new ArrayList<String>();


        classe_apiario = new Classe_Apiario();
        bdCaixa = new Caixa(this.getContext());
        classe_caixa = new Classe_Caixa();


        pesListaTipoCaixa.clear();
        pesListaTipoCaixa.add("NaoSelecionado");
        pesListaTipoCaixa.add("Caixa");
        pesListaTipoCaixa.add("Núcleo");
        pesListaTipoCaixa.add("Isca");

        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener(this::onItemLongClick);
        // Each touch starts unmarked, so a long press marks only the tap that ends it.
        listView.setOnTouchListener((lista, toque) -> {
            if (toque.getActionMasked() == MotionEvent.ACTION_DOWN) {
                cxExcluir = "Nao";
            }
            return false;
        });

        meuApiario = new DefineApiario(this.getActivity());
        Log.i("ErroApiario", "ErroApiario fez o create ");

        Apiario bdApiario = new Apiario(this.getContext());

        ArrayAdapter<Classe_Apiario> arrAdapterApiario;
        // This adapter is never attached to a view; it only serves to count the apiaries and read
        // their toString text.
        arrAdapterApiario = new ArrayAdapter<Classe_Apiario>(getContext(), android.R.layout.simple_list_item_1,bdApiario.listar(classe_apiario));

        nItem = 1;
        pesqListaApiarios.clear();
        pesqListaApiarios.add("NaoSelecionado");
        try {
            // nItem starts at 1 and reads item nItem - 1, so 3 apiaries are read at indices 0, 1
            // and 2, and the loop stops at nItem 4, leaving 4 spinner entries.
            while (arrAdapterApiario.getCount() >= nItem) {
                pesqListaApiarios.add(arrAdapterApiario.getItem(nItem - 1).toString());
                nItem++;
            }
            if (pesqListaApiarios == null) {
                pesqListaApiarios.add("Cadastre um apiário");
            }
        }catch (Exception E){
            Log.i("erro apiario", "erro apiario "+E);
        }
        ArrayAdapter<String> arrayApiarios = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item, pesqListaApiarios);
        arrayApiarios.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        try {
            vid_ApiarioFiltro.setAdapter(arrayApiarios);
        }catch (Exception E){
            Log.i("ErroApiario", "ErroApiario Click "+ E );
        }


        // Selection changes only log; the chosen value is read when the list button is pressed.
        vid_ApiarioFiltro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, android.view.View v, int position, long id) {

                Log.i("ErroApiario", "ErroApiario Click ");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("ErroApiario", "ErroApiario nao selecionado ");
            }
        });

        ArrayAdapter<String> arrayTipoCaixa = new ArrayAdapter<String>(getContext(), R.layout.support_simple_spinner_dropdown_item, pesListaTipoCaixa);
        arrayTipoCaixa.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        vid_Caixa_FiltraTipo.setAdapter(arrayTipoCaixa);
        vid_Caixa_FiltraTipo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.i("Errotipocaixa", "Errotipocaixa ");

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.i("Errotipocaixa", "Errotipocaixa ");

            }
        });
        vCaixaLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listaCaixa();
            }
        });

        vCaixaCadastra.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        limpaTela();
                        Fragment_CaixaCad FTCaixa = new Fragment_CaixaCad();
                        Bundle arguments = new Bundle();
                        // "cad" opens the edit screen for a new box, so no box fields are passed.
                        arguments.putString("cxFuncao", "cad");
                        FTCaixa.setArguments(arguments);
                        // Fragment_CaixaCad is placed in container_CaixaLista after limpaTela has
                        // hidden this screen's controls.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_CaixaLista, FTCaixa ).commit();
                    }
                }
        );

        vbtnCaixaListaSair.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exit hands control to the activity's own back handling.
                        getActivity().onBackPressed();
                    }
                }
        );

        return root;
    }

    /**
     * Builds the filter from the current inputs and reloads the list. The Caixa store does the
     * filtering; this method only maps empty input to the "NaoSelecionado" sentinel.
     */
    private void listaCaixa() {

        nPassou++;
        // Blank or whitespace-only text becomes "NaoSelecionado", the same sentinel the spinners
        // use. Only the emptiness test trims, so "12 " is passed with its space.
        if(vid_CaixaFiltro.getText().toString().trim().isEmpty()) {
            classe_caixa.setCaixaNumeroP("NaoSelecionado");

        }else{
            classe_caixa.setCaixaNumeroP(vid_CaixaFiltro.getText().toString());
        }

        // Both spinners hold strings, so the selected text goes through directly, including
        // "NaoSelecionado" when no choice was made.
        classe_caixa.setCaixaApiarioP(vid_ApiarioFiltro.getSelectedItem().toString());
        classe_caixa.setCaixaTipoP(vid_Caixa_FiltraTipo.getSelectedItem().toString());

        // A null result hides the list instead of building an adapter.
        if (bdCaixa.listar(classe_caixa) == null) {
            listView.setVisibility(View.INVISIBLE);
            Log.i("chegou", "chegou retorno nulo  ");
        } else {

            listView.setVisibility(View.VISIBLE);
            ArrayAdapter<Classe_Caixa> arrAdapter = new ArrayAdapter<Classe_Caixa>(getContext(), android.R.layout.simple_list_item_1, bdCaixa.listar(classe_caixa));
            // Only a non-empty result replaces the adapter, so an empty result leaves the
            // previously listed rows on screen.
            if (arrAdapter.isEmpty() == false) {
                listView.setAdapter(arrAdapter);

            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, android.view.View v, int position, long id) {

        Log.i("clicou", "clicou no apiario ");
        // Rows come from the adapter set in listaCaixa, hence the cast. This local shadows the
        // filter field, so the filter object is left unchanged.
        Classe_Caixa classe_caixa = (Classe_Caixa) parent.getAdapter().getItem(position);

        if (classe_caixa != null) {
            limpaTela();
            Fragment_CaixaCad FTCaixa = new Fragment_CaixaCad();
            Bundle arguments = new Bundle();
            arguments.putString("cxNumero",classe_caixa.getCaixaNumero());
            arguments.putString("cxLocal",classe_caixa.getCaixaLocal());
            arguments.putString("cxApiario",classe_caixa.getCaixaApiario());
            arguments.putString("cxTipo",classe_caixa.getCaixaTipo());
            arguments.putString("cxAbelha",classe_caixa.getCaixaAbelha());
            // Every value travels as a string in the Bundle, the ID included.
            arguments.putString("cxID", String.valueOf(classe_caixa.getCaixaID()));
            // A long press before this click sets "Sim" and opens the delete mode. A plain tap,
            // reset to "Nao" by the touch listener, opens editing instead.
            if(cxExcluir.equals("Sim")){
                arguments.putString("cxFuncao", "exc");
            }else{
                arguments.putString("cxFuncao", "alt");
            }
            FTCaixa.setArguments(arguments);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_CaixaLista, FTCaixa ).commit();

        }
    }
    /**
     * Hides every list control, the exit button included, before Fragment_CaixaCad is shown, and
     * nothing in this class makes them visible again.
     */
    private void limpaTela(){
        listView.setVisibility(View.INVISIBLE);

        vCaixaCadastra.setVisibility(View.INVISIBLE);
        vCaixaLista.setVisibility(View.INVISIBLE);

        vid_CaixaFiltroL.setVisibility(View.INVISIBLE);
        mTexto1.setVisibility(View.INVISIBLE);
        mTexto2.setVisibility(View.INVISIBLE);
        mTexto3.setVisibility(View.INVISIBLE);

        vid_ApiarioFiltro.setVisibility(View.INVISIBLE);
        vid_Caixa_FiltraTipo.setVisibility(View.INVISIBLE);
        vbtnCaixaListaSair.setVisibility(View.INVISIBLE);

    }

    // A long press marks the item for deletion; returning false lets the click open it in delete mode
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, android.view.View v, int position, long id) {

        // The flag stays "Sim" until the next ACTION_DOWN resets it.
        cxExcluir = "Sim";
        return false;
    }
}
