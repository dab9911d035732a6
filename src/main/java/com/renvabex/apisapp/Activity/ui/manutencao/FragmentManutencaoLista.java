/*
 * Lists maintenance records filtered by a box text field, an apiary spinner and an executed
 * switch. Picking a record opens Fragment_ManutencaoCad for editing, or for deletion after a long
 * press. onCreateView fills the spinner with the apiaries and reads "maFuncao" from the arguments.
 * When opened from a box ("pesviacx"), it fills the box filter and lists straight away. The exit
 * button then rebuilds that box screen from the saved box fields. A touch listener,
 * onItemLongClick and onItemClick share the maExcluir flag. That flag decides whether the detail
 * screen opens in "exc" or "alt" mode.
 */
package com.renvabex.apisapp.Activity.ui.manutencao;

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
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvabex.apisapp.Activity.ui.caixas.Fragment_CaixaCad;
import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.Classes.Classe_Manutencao;
import com.renvabex.apisapp.Classes.DefineApiario;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Apiario;
import com.renvabex.apisapp.database.Manutencao;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as both the click and the long-click listener of the list. This lets the two
 * callbacks share maExcluir.
 */
public class FragmentManutencaoLista extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

    private Button vManutencaoLista,vManutencaoCadastra;
    private ListView listView;
    private TextView mTexto1,mTexto2,vtextView19;
    private TextInputEditText vid_ManutencaoFiltro;
    private TextInputLayout vid_ManutencaoFiltroL;
    private Switch vid_ExecutadaSN;
    /**
     * edtfuncao holds the mode read from the arguments ("pesviacx", "pes" or whatever was passed).
     * maExcluir is "Sim" only between a long press and the end of that touch.
     */
    public String edtfuncao,maExcluir;
    private Classe_Manutencao classe_manutencao;
    private Spinner vid_ApiarioFiltro;
    /**
     * Box data received in "pesviacx" mode. It is kept only so the exit button can reopen
     * Fragment_CaixaCad with the same values.
     */
    private String CxCaixa,CxLocalizacao,CxApiario,CxAbelha,CxTipoCx,CxIDCx;
    public Classe_Apiario classe_apiario;
    private List<String> pesqListaApiarios;
    private DefineApiario meuApiario;
    private ImageButton vbtnManutencaoListaSair;
    private Manutencao bdManutencao;
    /**
     * A 1-based counter used while copying apiary names into the spinner list.
     */
    public int nItem;


    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_manutencao_lista, container, false);

        vManutencaoLista = root.findViewById(R.id.btnManutencaoLista);
        vManutencaoCadastra = root.findViewById(R.id.btnManutencaoCadastra);
        vbtnManutencaoListaSair=  root.findViewById(R.id.btnManutencaoListaSair);
        listView = root.findViewById(R.id.id_ListaManutencao);
        vid_ManutencaoFiltro = root.findViewById(R.id.id_ManutencaoFiltro);
        vid_ManutencaoFiltroL= root.findViewById(R.id.id_ManutencaoFiltroL);
        vid_ApiarioFiltro = root.findViewById(R.id.id_ApiarioFiltroManutencao);
        mTexto1 = root.findViewById(R.id.id_textoManutencao);
        mTexto2 = root.findViewById(R.id.id_textoManutencao2);
        vtextView19 = root.findViewById(R.id.textView19);
        vid_ExecutadaSN = root.findViewById(R.id.id_ExecutadaSN);
        pesqListaApiarios = new ArrayList<String>();
        classe_apiario = new Classe_Apiario();

        bdManutencao = new Manutencao(getContext());
        classe_manutencao = new Classe_Manutencao();
        maExcluir = "Nao";
        edtfuncao = "";
        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener(this::onItemLongClick);
        // Each touch starts unmarked, so a long press marks only the tap that ends it.
        listView.setOnTouchListener((lista, toque) -> {
            if (toque.getActionMasked() == MotionEvent.ACTION_DOWN) {
                maExcluir = "Nao";
            }
            // Returning false leaves the touch unconsumed, so the list still detects clicks and
            // long clicks after the flag reset.
            return false;
        });

        //alimenta o spinner
        meuApiario = new DefineApiario(getActivity());
        Log.i("ErroApiario", "ErroApiario fez o create ");
        Apiario bdApiario = new Apiario(getContext());
        ArrayAdapter<Classe_Apiario> adapterApiario = new ArrayAdapter<Classe_Apiario>(getContext(),
                android.R.layout.simple_list_item_1, bdApiario.listar(classe_apiario));

        nItem = 1;
        pesqListaApiarios.clear();
        // Position 0 of the spinner is always the "NaoSelecionado" sentinel. With nothing chosen,
        // that same text is sent as the apiary filter.
        pesqListaApiarios.add("NaoSelecionado");
            try {
                // Copies each apiary's toString into the list. For example, three apiaries give
                // positions 1–3 after the sentinel.
                while (adapterApiario.getCount() >= nItem) {
                    pesqListaApiarios.add(adapterApiario.getItem(nItem - 1).toString());
                    nItem++;
                }
                if (pesqListaApiarios == null) {
                    pesqListaApiarios.add("Cadastre um apiário");
                }
            } catch (Exception e) {
                Log.i("erro apiario", "erro apiario " + e);
            }
            ArrayAdapter<String> arrayApiarios = new ArrayAdapter<String>(getContext(),
                    R.layout.support_simple_spinner_dropdown_item,
                    pesqListaApiarios);
            // Both the closed and the dropdown views use the same layout.
            arrayApiarios.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
            try {
                vid_ApiarioFiltro.setAdapter(arrayApiarios);
            } catch (Exception e) {
                Log.i("ErroApiario", "ErroApiario Click " + e);
            }

            //evento do spinner
            vid_ApiarioFiltro.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Log.i("ErroApiario", "ErroApiario Click ");
                }

                @Override
                public void onNothingSelected(final AdapterView<?> parent) {
                    Log.i("ErroApiario", "ErroApiario nao selecionado ");
                }
            });


        //----------receber dados

        //busca ver se ser cadastro ou edição da Caixa
        Bundle mBundle = this.getArguments();
        // A fragment created without arguments makes getString throw on the null bundle, which
        // falls back to "pes". A bundle without "maFuncao" leaves edtfuncao null.
        try {
            edtfuncao = mBundle.getString("maFuncao");
        }catch (Exception e) {
            edtfuncao = "pes";
        }
        //verifica se esta chamando por dentro da caixa

        if ("pesviacx".equals(edtfuncao)) {
            CxCaixa= mBundle.getString("maCaixa");
            CxAbelha = mBundle.getString("maAbelha");
            CxTipoCx = mBundle.getString("maTipo");
            CxApiario = mBundle.getString("maApiario");
            CxLocalizacao= mBundle.getString("maLocalizacao");
            CxIDCx= mBundle.getString("maIDCx");

           vid_ManutencaoFiltro.setText(mBundle.getString("maCaixa"));
            listaManutencao();


        }

        vManutencaoLista.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listaManutencao();
            }
        });

        vManutencaoCadastra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The widgets are hidden before the replace, so they do not stay visible while the
                // registration screen is shown.
                limpaTela();
                Fragment_ManutencaoCad FTManutencao = new Fragment_ManutencaoCad();
                Bundle arguments = new Bundle();
                // "cad" tells Fragment_ManutencaoCad to open empty for a new record.
                arguments.putString("maFuncao", "cad");
                FTManutencao.setArguments(arguments);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_ManutencaoLista, FTManutencao).commit();
            }
        });

        vbtnManutencaoListaSair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the box screen in "alt" mode in its own container, passing back every
                // box field that was received. In any other mode it simply goes back.
                if ("pesviacx".equals(edtfuncao)) {
                        Fragment_CaixaCad FTCaixa = new Fragment_CaixaCad();
                        Bundle arguments = new Bundle();
                        arguments.putString("cxFuncao", "alt");
                        arguments.putString("cxNumero", CxCaixa);
                        arguments.putString("cxLocal", CxLocalizacao);
                        arguments.putString("cxApiario", CxApiario);
                        arguments.putString("cxTipo", CxTipoCx);
                        arguments.putString("cxAbelha", CxAbelha);
                        arguments.putString("cxID", CxIDCx);
                        FTCaixa.setArguments(arguments);
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_CaixaLista, FTCaixa).commit();
                    }else{
                        getActivity().onBackPressed();
                    }
            }
        });


        return root;
    }

    /**
     * Builds the filter parameters on the shared classe_manutencao and then fills the list. It is
     * called from the list button and on entry from a box.
     */
    private void listaManutencao() {
        //carrega o objeto com o parametro
                if (vid_ManutencaoFiltro.getText().toString().trim().isEmpty()) {
                    // An empty or blank box filter sends the same "NaoSelecionado" sentinel used
                    // by the apiary spinner.
                    classe_manutencao.setManutencaoCaixaP("NaoSelecionado");
                }else{
                    classe_manutencao.setManutencaoCaixaP(vid_ManutencaoFiltro.getText().toString());
                }
                classe_manutencao.setManutencaoApiarioP(vid_ApiarioFiltro.getSelectedItem().toString());
                if (vid_ExecutadaSN.isChecked()) {
                    // The switch picks the status filter: checked sends "OK", unchecked sends
                    // "PE".
                    classe_manutencao.setManutencaoStatusP("OK");
                } else{
                    classe_manutencao.setManutencaoStatusP("PE");
                }

        Log.i("ManutencaoL","ManutencaoL" + classe_manutencao.getManutencaoStatusP());

                //Executa o select
                if (bdManutencao.listar(classe_manutencao) == null) {
                    listView.setVisibility(View.INVISIBLE);
                    Log.i("chegou","chegou retorno nulo  ");
                } else {
                    listView.setVisibility(View.VISIBLE);
                    ArrayAdapter<Classe_Manutencao> adapterManutencao = new  ArrayAdapter<Classe_Manutencao>(getContext(),
                            android.R.layout.simple_list_item_1, bdManutencao.listar(classe_manutencao));
                    // An empty result does not replace the adapter, so any previously listed
                    // records stay visible.
                    if (!adapterManutencao.isEmpty()) {
                        listView.setAdapter(adapterManutencao);
                    }
                }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The record is taken from the list's adapter at the tapped position.
        Classe_Manutencao classe_manutencao = (Classe_Manutencao) parent.getAdapter().getItem(position);
        if (classe_manutencao != null) {

            limpaTela();

            Fragment_ManutencaoCad FTManutencao = new Fragment_ManutencaoCad();
            Bundle arguments = new Bundle();
            //exibe os dados do conforme dados click
            arguments.putString("maData", classe_manutencao.getManutencaoData());
            arguments.putString("maCaixa", classe_manutencao.getManutencaoCaixa());
            arguments.putString("maStatus", classe_manutencao.getManutencaoStatus());
            arguments.putString("maDescricao", classe_manutencao.getManutencaoDescricao());
            arguments.putString("maApiario", classe_manutencao.getManutencaoApiario());
            // The ids are sent as strings because the receiving screen reads every argument with
            // getString.
            arguments.putString("maIDCaixa", String.valueOf(classe_manutencao.getManutencaoIDCaixa()));
            arguments.putString("maID", String.valueOf(classe_manutencao.getManutencaoID()));
            Log.i("maIDCaixa","maIDCaixa " + classe_manutencao.getManutencaoIDCaixa());
            //verifica se deve editar ou excluir
            if (maExcluir.equals("Sim")) {
                arguments.putString("maFuncao", "exc");
            } else {
                arguments.putString("maFuncao", "alt");
            }
            FTManutencao.setArguments(arguments);
            //chama a tela de edição passando o Id e limpando a tela
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_ManutencaoLista, FTManutencao).commit();
        }
    }

    private void limpaTela() {
        // Hides every control of this list, including the exit button. The screen is only shown
        // again by recreating the fragment.
        listView.setVisibility(View.INVISIBLE);
        vManutencaoCadastra.setVisibility(View.INVISIBLE);
        vManutencaoLista.setVisibility(View.INVISIBLE);
        vid_ManutencaoFiltroL.setVisibility(View.INVISIBLE);
        mTexto1.setVisibility(View.INVISIBLE);
        mTexto2.setVisibility(View.INVISIBLE);
        vid_ExecutadaSN.setVisibility(View.INVISIBLE);
        vid_ApiarioFiltro.setVisibility(View.INVISIBLE);
        vtextView19.setVisibility(View.INVISIBLE);
        vbtnManutencaoListaSair.setVisibility(View.INVISIBLE);


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        //marca o item do clique para exclusão
        maExcluir = "Sim";
        Log.i("edtfuncao","edtfuncao " + maExcluir);
        // Returning false does not consume the long press, so onItemClick still fires when the
        // finger is lifted. It then sees "Sim" and opens the record for deletion.
        return false;
    }
}
