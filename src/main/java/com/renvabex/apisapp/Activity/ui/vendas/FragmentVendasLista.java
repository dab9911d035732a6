/*
 * Shows a filtered list of sales and opens the chosen sale in the sale form. The search button
 * copies the filter text and status switch into a Classe_Venda query object, the Venda database
 * helper lists the matches, and an ArrayAdapter shows them in the ListView. Tapping a row passes
 * the sale's fields as string arguments to Fragment_VendaCad. The form opens in alteration mode,
 * or in deletion mode when a long press came first in the same touch. The touch, long-click and
 * click listeners all share the vdExcluir flag, so their order matters.
 */
package com.renvabex.apisapp.Activity.ui.vendas;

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
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renvabex.apisapp.Classes.Classe_Venda;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Venda;

public class FragmentVendasLista extends Fragment implements AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener {

    Button vVendaLista;
    private TextInputEditText vid_VendaFiltro;
    private TextInputLayout vid_VendaFiltroL;
    private TextView mTexto1;
    private Switch vid_vendaStatus;
    /**
     * Holds "Sim" or "Nao". A long press sets it to "Sim", and onItemClick reads it to pick the
     * form's mode.
     */
    public String vdExcluir;
    private ListView listView;
    /**
     * Reused query object; listaVenda overwrites its client and status filters on each search.
     */
    private Classe_Venda classe_venda;
    public int  nItem;
    public int nPassou;




    public FragmentVendasLista() {
    }

    private Venda bdVenda;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_vendas_lista, container, false);

        // localiza os componentes da tela
        vVendaLista = root.findViewById(R.id.btnVendaLista);
        vid_vendaStatus = root.findViewById(R.id.id_vendaStatus);
        listView   = root.findViewById(R.id.id_listaVenda);
        vid_VendaFiltro = root.findViewById(R.id.id_VendaFiltro);
        vid_VendaFiltroL = root.findViewById(R.id.id_VendaFiltroL);
        mTexto1 = root.findViewById(R.id.id_textoListaVenda);



        nPassou = 0;
        vdExcluir="Nao";


        // banco de dados de vendas
        bdVenda      = new Venda(getContext());
        classe_venda = new Classe_Venda();





        Log.i("chegou","chegou create ");

        listView.setOnItemClickListener(this::onItemClick);
        listView.setOnItemLongClickListener(this::onItemLongClick);
        // Each touch starts unmarked, so a long press marks only the tap that ends it.
        listView.setOnTouchListener((lista, toque) -> {
            if (toque.getActionMasked() == MotionEvent.ACTION_DOWN) {
                vdExcluir = "Nao";
            }
            // Returning false leaves the event to the ListView, so clicks and long presses still
            // fire after the reset.
            return false;
        });


        vVendaLista.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listaVenda();
            }
        });



        return root;
    }



    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row object comes straight from the adapter that listaVenda fills with Classe_Venda
        // items. The ids are sent as strings, so the form parses them back to integers.
        Classe_Venda classe_venda = (Classe_Venda) adapterView.getAdapter().getItem(i);

        if(classe_venda != null){
            // POPULA O REGISTRO NOS CAMPOS
            limpaTela();
            Fragment_VendaCad FTVenda = new Fragment_VendaCad();
            Bundle arguments = new Bundle();
            arguments.putString ("vdCliente",classe_venda.getVendaCliente());
            arguments.putString ("vdData",   classe_venda.getVendaData());
            arguments.putString ("vdProduto", classe_venda.getVendaProduto());
            arguments.putString ("vdValor", classe_venda.getVendaValor());
            arguments.putString ("vdStatus", classe_venda.getVendaStatus());
            arguments.putString ("vdID",  String.valueOf(classe_venda.getVendaID()));
            arguments.putString ("clID",  String.valueOf(classe_venda.getVendaIDCliente()));
            // clique longo antes do clique abre a venda para exclusao
            if(vdExcluir.equals("Sim")) {
                arguments.putString("vdFuncao", "exc");
            }else{

                arguments.putString("vdFuncao","alt");

            }
            FTVenda.setArguments(arguments);
            // The form replaces whatever is in container_VendaLista. limpaTela has already hidden
            // this fragment's own list controls.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_VendaLista, FTVenda).commit();
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        vdExcluir = "Sim";
        // Returning false does not consume the gesture, so the row's normal click still follows on
        // release and sees vdExcluir as "Sim".
        return false;
    }


    private void limpaTela(){
        // esconde os componentes da lista
        listView.setVisibility(View.INVISIBLE);
        vVendaLista.setVisibility(View.INVISIBLE);
        vid_VendaFiltroL.setVisibility(View.INVISIBLE);
        mTexto1.setVisibility(View.INVISIBLE);
        vid_vendaStatus.setVisibility(View.INVISIBLE);


    }


    private void listaVenda(){
        nPassou ++;

         // A blank filter is sent as the marker "NaoSelecionado" rather than as an empty string.
         // Otherwise the trimmed text is sent, so "  abc " becomes "abc".
         if (vid_VendaFiltro.getText().toString().trim().isEmpty())
            classe_venda.setVendaClienteP("NaoSelecionado");
         else
            classe_venda.setVendaClienteP(vid_VendaFiltro.getText().toString().trim());

        // A checked switch filters for "OK" sales and an unchecked one for "PE", the same codes
        // the form writes.
        if (vid_vendaStatus.isChecked())
            classe_venda.setVendaStatusP("OK");
        else
            classe_venda.setVendaStatusP("PE");


        // lista vendas pelo filtro de cliente e status
       if (bdVenda.listar(classe_venda)== null){
           listView.setVisibility(View.INVISIBLE);
           Log.i("chegou","chegou retorno nulo  ");

        } else {
           listView.setVisibility(View.VISIBLE);
            ArrayAdapter<Classe_Venda> adapterVenda =
                    new ArrayAdapter<Classe_Venda>(getContext(),
                            android.R.layout.simple_list_item_1,
                            bdVenda.listar(classe_venda));

            // When the result is empty, the previous adapter stays on the ListView, so the rows
            // from the last search remain visible.
            if (!adapterVenda.isEmpty()){
                listView.setAdapter(adapterVenda);
            }

         }

    }



}
