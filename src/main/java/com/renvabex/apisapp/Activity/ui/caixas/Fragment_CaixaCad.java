/*
 * Shows a form for one box record, fills its three spinners and, by the "cxFuncao" argument,
 * inserts a new record ("cad"), updates one ("alt") or confirms and deletes one ("exc") through
 * the Caixa helper. onCreateView first runs the licence check, which may queue a return to the
 * previous screen, then builds the spinner lists so a saved value sits at position 0 and wires
 * every button to the single onClick. onClick reads the shared mode edtfuncao and the record id
 * edtIDCaixa, and changes the mode after an insert or delete. Other buttons fill the location text
 * from the last GPS fix, open it on a map, or replace the container with the list or maintenance
 * fragments.
 */
package com.renvabex.apisapp.Activity.ui.caixas;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.renvabex.apisapp.Activity.ui.manutencao.FragmentManutencaoLista;
import com.renvabex.apisapp.Activity.ui.manutencao.Fragment_ManutencaoCad;
import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.Classes.Classe_Caixa;
import com.renvabex.apisapp.Classes.Classe_Licenca;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Apiario;
import com.renvabex.apisapp.database.Caixa;
import com.renvabex.apisapp.database.Licenca;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One listener serves all seven buttons; onClick tells them apart by comparing the clicked view
 * with each field.
 */
public class Fragment_CaixaCad extends Fragment implements View.OnClickListener {


    /**
     * A fresh empty instance passed to Apiario.listar as its argument.
     */
    public Classe_Apiario classe_apiario;
    private TextInputEditText edtNumero, edtLocalizacao;
    private Spinner edtAbelha,edtCaixa, edtApiario;
    private ImageButton btsalvarCaixa, btsairCaixa, btPosicaoCaixa, btExcluirCaixa, btMapaCaixa
            , btManutencaoCaixa, btVerManutencaoCaixa;

    /**
     * edtfuncao is the mode ("cad", "alt", "exc", or "ok" after a save or delete); edtIDCaixa is
     * the record id as text, parsed with Integer.parseInt for update and delete.
     */
    public String edtfuncao, edtIDCaixa;

    private LocationManager locationManager;
    private Location location;
    /**
     * Filled from the geocoder result in pegaPosicao after a GPS fix.
     */
    public String mGPSLatitude, mGPSLongitude, mGPSCidade, mGPSPais, mGPSEstado, mGPSEndereco;
    public double latitude,longitude;
    /**
     * Request code handed to requestPermissions; it is not assigned in this class, so it holds the
     * int default.
     */
    public int TAG_CODE_PERMISSION_LOCATION;
    public Fragment_CaixaCad() {
        // Required empty public constructor
    }

    /**
     * Loop counter that runs from 1 over the apiary adapter.
     */
    private int nItem;
    private String[] listaAbelhas,listaCaixas;
    /**
     * Spinner entries in display order; a spinner starts on position 0, so in "alt" and "exc" mode
     * the saved value is swapped into the first slot.
     */
    private String edcx1,edcx2,edcx3;
    private String edab1,edab2,edab3,edab4,edab5,edab6;

    /**
     * Apiary names as text, the backing list of the apiary spinner.
     */
    private List<String> pesqListaApiarios;

    private TextView edttextView3, vid_texto_Caixa04, vid_texto_Caixa03;

    /**
     * "s" when the licence has expired, "n" otherwise; set in vervalidade.
     */
    public String mExpirado;
    /**
     * Expiry date text from the licence, expected as dd/MM/yyyy.
     */
    private String dataValidadeAtual = "";
    private Address endereco;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_caixa_cad, container, false);

        edtNumero = root.findViewById(R.id.id_CaixaNumero);
        edtLocalizacao = root.findViewById(R.id.id_CaixaLocalizacao);
        edtAbelha = root.findViewById(R.id.id_CaixaAbelha);
        edtCaixa = root.findViewById(R.id.id_CaixaTipo);
        edtApiario = root.findViewById(R.id.id_CaixaApiario);
        btsalvarCaixa = root.findViewById(R.id.id_CaixaSalvar);
        btsairCaixa = root.findViewById(R.id.id_CaixaSair);
        btManutencaoCaixa = root.findViewById(R.id.id_CaixaManutencao);
        btVerManutencaoCaixa = root.findViewById(R.id.id_CaixaVerManutencao);
        btPosicaoCaixa = root.findViewById(R.id.id_CaixaPosicao);
        btExcluirCaixa = root.findViewById(R.id.id_CaixaExcluir);
        btMapaCaixa = root.findViewById(R.id.id_CaixaMapa);
        vid_texto_Caixa04 = root.findViewById(R.id.id_texto_Caixa04);
        vid_texto_Caixa03 = root.findViewById(R.id.id_texto_Caixa03);

        pesqListaApiarios = new ArrayList<>();

        classe_apiario = new Classe_Apiario();

        // The delete button is shown only in "exc" mode, further down.
        btExcluirCaixa.setVisibility(View.INVISIBLE);
        vid_texto_Caixa03.setText("Pegar posição atual no GPS");
        // Coordinates stay zero until pegaPosicao gets a fix.
        latitude=0;
        longitude=0;

        // Runs before the arguments are read; even when it queues popBackStack the rest of this
        // method still runs and returns the view.
        vervalidade();

        // The fragment must be created with an arguments bundle holding "cxFuncao". With no
        // bundle, reading it below throws NullPointerException.
        Bundle mBundle = getArguments();

        edtfuncao = mBundle.getString("cxFuncao");

        // Database helper that lists the apiaries for the spinner.
        Apiario bdApiario = new Apiario(getContext());
        // listar gives null when there are no apiaries; the adapter then gets an empty list.
        List<Classe_Apiario> apiarios = bdApiario.listar(classe_apiario);
        ArrayAdapter ListaApiario = new ArrayAdapter<Classe_Apiario>(getContext(), android.R.layout.simple_list_item_1, apiarios != null ? apiarios : new ArrayList<Classe_Apiario>());

        // nItem counts from 1, so each item is read at nItem-1. With no apiaries the spinner stays
        // empty, and the buttons that read it ask for what is missing.
        nItem = 1;
        pesqListaApiarios.clear();
        // Copies each apiary's toString into the name list; with three apiaries nItem goes 1, 2, 3
        // reading items 0, 1, 2 and stops at 4.
        while(ListaApiario.getCount() >= nItem) {
            Log.i("pesqapiarios", "pesqapiarios " + nItem);
            pesqListaApiarios.add(ListaApiario.getItem(nItem-1).toString());
            nItem++;
        }

        //carregar dados tipo de abelha
        edab1 = "Apis";
        // Default order of the six bee types; "Apis" comes first for a new box.
        edab2 = "Jataí";
        edab3 = "Mandaçaia";
        edab4 = "Uruçu";
        edab5 = "iraí";
        edab6 = "Outras";
        //carregar dados tipo de caixa
        edcx1 = "Caixa";
        edcx2 = "Núcleo";
        edcx3 = "Isca";

        // For an existing box the apiary list is rebuilt with the saved apiary first, so saved "B"
        // with apiaries A, B, C gives B, A, C. The bundle must then carry "cxApiario"; if it is
        // null, the equals call in the loop throws NullPointerException.
        if ("alt".equals(edtfuncao) || "exc".equals(edtfuncao)) {
            nItem = 1;
            pesqListaApiarios.clear();
                pesqListaApiarios.add(mBundle.getString("cxApiario"));
                Log.i("pesqapiarios", "pesqapiarios " + mBundle.getString("cxApiario"));
                while(ListaApiario.getCount() >= nItem) {
                    // Only the saved apiary itself is left out, as it is already first.
                    if(!mBundle.getString("cxApiario").equals(ListaApiario.getItem(nItem-1).toString())) {
                        pesqListaApiarios.add(ListaApiario.getItem(nItem - 1).toString());
                    }
                    nItem++;
                }

                // The saved box type moves to the first slot and the type that was there takes its
                // place, so "Isca" gives Isca, Caixa, Núcleo. A value matching none of the three
                // leaves the default order.
                if (edcx1.equals(mBundle.getString("cxTipo"))) {
                    edcx1 = mBundle.getString("cxTipo");
                    edcx2 = "Núcleo";
                    edcx3 = "Isca";
                } else if (edcx2.equals(mBundle.getString("cxTipo"))) {
                    edcx1 = mBundle.getString("cxTipo");
                    edcx2 = "Caixa";
                    edcx3 = "Isca";
                } else if (edcx3.equals(mBundle.getString("cxTipo"))) {
                    edcx1 = mBundle.getString("cxTipo");
                    edcx2 = "Caixa";
                    edcx3 = "Núcleo";
                }

                // Same swap for the bee type: the saved type goes first and "Apis" takes its old
                // slot, so "Uruçu" gives Uruçu, Jataí, Mandaçaia, Apis, iraí, Outras.
                if (edab1.equals(mBundle.getString("cxAbelha"))) {
                    edab1 = mBundle.getString("cxAbelha");
                    edab2 = "Jataí";
                    edab3 = "Mandaçaia";
                    edab4 = "Uruçu";
                    edab5 = "iraí";
                    edab6 = "Outras";
                } else if (edab2.equals(mBundle.getString("cxAbelha"))) {
                    edab1 = mBundle.getString("cxAbelha");
                    edab2 = "Apis";
                    edab3 = "Mandaçaia";
                    edab4 = "Uruçu";
                    edab5 = "iraí";
                    edab6 = "Outras";
                } else if (edab3.equals(mBundle.getString("cxAbelha"))) {
                    edab1 = mBundle.getString("cxAbelha");
                    edab2 = "Jataí";
                    edab3 = "Apis";
                    edab4 = "Uruçu";
                    edab5 = "iraí";
                    edab6 = "Outras";
                } else if (edab4.equals(mBundle.getString("cxAbelha"))) {
                    edab1 = mBundle.getString("cxAbelha");
                    edab2 = "Jataí";
                    edab3 = "Mandaçaia";
                    edab4 = "Apis";
                    edab5 = "iraí";
                    edab6 = "Outras";
                } else if (edab5.equals(mBundle.getString("cxAbelha"))) {
                    edab1 = mBundle.getString("cxAbelha");
                    edab2 = "Jataí";
                    edab3 = "Mandaçaia";
                    edab4 = "Uruçu";
                    edab5 = "Apis";
                    edab6 = "Outras";
                } else if (edab6.equals(mBundle.getString("cxAbelha"))){
                    edab1 = mBundle.getString("cxAbelha");
                    edab2 = "Jataí";
                    edab3 = "Mandaçaia";
                    edab4 = "Uruçu";
                    edab5 = "iraí";
                    edab6 = "Apis";
                }

            edtNumero.setText(mBundle.getString("cxNumero"));
            edtLocalizacao.setText(mBundle.getString("cxLocal"));
            // Kept as text; Integer.parseInt reads it on update and delete, so it must hold a
            // plain integer there.
            edtIDCaixa = mBundle.getString("cxID");

            // Delete mode makes the form read-only and hides save, GPS and map; exit and both
            // maintenance buttons stay active.
            if ("exc".equals(edtfuncao)) {
                btExcluirCaixa.setVisibility(View.VISIBLE);
                btPosicaoCaixa.setVisibility(View.INVISIBLE);
                btsalvarCaixa.setVisibility(View.INVISIBLE);
                btMapaCaixa.setVisibility(View.INVISIBLE);
                vid_texto_Caixa04.setVisibility(View.INVISIBLE);
                vid_texto_Caixa03.setText("Clique para confirmar exclusão da caixa");

                edtNumero.setEnabled(false);
                edtLocalizacao.setEnabled(false);
                edtApiario.setEnabled(false);
                edtAbelha.setEnabled(false);
                edtCaixa.setEnabled(false);
            }
        }
        //spinner tipo de abelha
        listaAbelhas = new String[]{edab1, edab2, edab3, edab4, edab5, edab6};
        //spinner tipo de caixa
        listaCaixas = new String[]{edcx1, edcx2, edcx3};

        ArrayAdapter<String> arrayTipoAbelha = new ArrayAdapter<String>(
                getContext(),
                R.layout.support_simple_spinner_dropdown_item,
                listaAbelhas
        );
        arrayTipoAbelha.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        edtAbelha.setAdapter(arrayTipoAbelha);
        // The listeners do nothing; onClick reads the current choice with getSelectedItem when
        // needed.
        edtAbelha.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        ArrayAdapter<String> arrayTipoCaixa = new ArrayAdapter<String>(
                getContext(),
                R.layout.support_simple_spinner_dropdown_item,
                listaCaixas
        );
        arrayTipoCaixa.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        edtCaixa.setAdapter(arrayTipoCaixa);
        edtCaixa.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // Wraps pesqListaApiarios; with no apiaries the spinner has no items and getSelectedItem
        // returns null.
        ArrayAdapter<String> arrayApiarios = new ArrayAdapter<String>(
                getContext(),
                R.layout.support_simple_spinner_dropdown_item,
                pesqListaApiarios
        );
        arrayApiarios.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        edtApiario.setAdapter(arrayApiarios);
        edtApiario.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        // All buttons route to this fragment's onClick.
        btsalvarCaixa.setOnClickListener(this);
        btsairCaixa.setOnClickListener(this);
        btPosicaoCaixa.setOnClickListener(this);
        btExcluirCaixa.setOnClickListener(this);
        btMapaCaixa.setOnClickListener(this);
        btManutencaoCaixa.setOnClickListener(this);
        btVerManutencaoCaixa.setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View v) {
            if(v == btsalvarCaixa) {
                // The number and an apiary are checked. Bee and box type come from the spinners, and
                // the location may be empty.
                if (edtNumero.getText().toString().isEmpty() || edtApiario.getSelectedItem() == null) {
                    Toast.makeText(getContext(), "Número, Apiário e Tipo de caixa" +
                            " Local não podem ser vazios", Toast.LENGTH_SHORT).show();
                } else {
                    // The record is built from the current widget values; the id is set only in
                    // "alt" mode below.
                    Classe_Caixa classeCaixa = new Classe_Caixa();
                    classeCaixa.setCaixaNumero(edtNumero.getText().toString());
                    classeCaixa.setCaixaApiario(edtApiario.getSelectedItem().toString());
                    classeCaixa.setCaixaAbelha(edtAbelha.getSelectedItem().toString());
                    classeCaixa.setCaixaTipo(edtCaixa.getSelectedItem().toString());
                    classeCaixa.setCaixaLocal(edtLocalizacao.getText().toString());

                    Caixa bdCaixa = new Caixa(getContext());

                    // A successful insert reads the new id back from the same object into
                    // edtIDCaixa, so the maintenance buttons can pass it on. The mode then becomes
                    // "ok", so a second save click lands in the final else and shows the failure
                    // message instead of inserting again.
                    if ("cad".equals(edtfuncao)) {
                        if (bdCaixa.adicionar(classeCaixa)) {
                            Toast.makeText(getContext(), "Caixa adicionada", Toast.LENGTH_SHORT).show();
                            edtIDCaixa = String.valueOf(classeCaixa.getCaixaID());
                            edtfuncao = "ok";
                        } else {
                            // adicionar returning false is reported as a box that already exists.
                            Toast.makeText(getContext(), "Caixa já foi adicionado", Toast.LENGTH_SHORT).show();
                        }
                    } else if ("alt".equals(edtfuncao)) {
                        // inicia dados para alterar
                        classeCaixa.setCaixaID(Integer.parseInt(edtIDCaixa));

                        // When atualizar returns false no message is shown.
                        if (bdCaixa.atualizar(classeCaixa)) {
                            Toast.makeText(getContext(), "Caixa alterada", Toast.LENGTH_SHORT).show();
                            edtfuncao = "alt";
                        }
                    } else {
                        // Reached for any mode other than "cad" and "alt", including "ok" after an
                        // insert.
                        Toast.makeText(getContext(), "Não foi possível adicionar a Caixa", Toast.LENGTH_SHORT).show();
                    }
                }
            }else if(v == btExcluirCaixa) {
                // Deletion runs only after confirmation; setCancelable(false) keeps back and
                // outside taps from closing the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Tem certeza que deseja excluir?")
                        .setCancelable(false)
                        .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Classe_Caixa classeCaixa = new Classe_Caixa();
                                // Only the id is set; deletar works from it alone.
                                classeCaixa.setCaixaID(Integer.parseInt(edtIDCaixa));

                                Caixa bdCaixa = new Caixa(getContext());
                                if (bdCaixa.deletar(classeCaixa)) {
                                    Toast.makeText(getContext(), "Caixa excluída", Toast.LENGTH_SHORT).show();
                                    edtfuncao = "ok";
                                    // After a delete the list fragment replaces this form in the
                                    // same container, with an empty bundle.
                                    Fragment FTCaixa = new FragmentCaixaLista();
                                    Bundle arguments = new Bundle();
                                    FTCaixa.setArguments(arguments);
                                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_CaixaLista, FTCaixa).commit();
                                }else{
                                    Toast.makeText(getContext(), "Não foi possível excluir a caixa", Toast.LENGTH_SHORT).show();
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
        } else if(v == btMapaCaixa) {
                // The map needs the location text; it is put into the query as typed, for example
                // "-23.5,-46.6" gives q=-23.5,-46.6.
                if(edtLocalizacao.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Não tem as coordenadas do GPS", Toast.LENGTH_SHORT).show();
                }else{
                    String site = "https://maps.google.com/maps?q=" + edtLocalizacao.getText().toString();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
                    startActivity(intent);
                }
        }else if(v == btPosicaoCaixa) {
            pegaPosicao();
        } else if(v == btManutencaoCaixa) {
            // Same checks as save: a box number and a selected apiary.
            if(edtNumero.getText().toString().isEmpty() || edtApiario.getSelectedItem() == null) {
                Toast.makeText(getContext(), "Não tem número da caixa", Toast.LENGTH_SHORT).show();
            }else{
                Fragment_ManutencaoCad FTManutencao = new Fragment_ManutencaoCad();
                Bundle arguments = new Bundle();
                // maIDCx is null for a new box that has not been saved yet.
                arguments.putString("maIDCx", edtIDCaixa);
                arguments.putString("maCaixa", edtNumero.getText().toString());
                arguments.putString("maAbelha", edtAbelha.getSelectedItem().toString());
                arguments.putString("maTipo", edtCaixa.getSelectedItem().toString());
                arguments.putString("maApiario", edtApiario.getSelectedItem().toString());
                // maLocalizacao is left out of the bundle when the text is empty, so the receiver
                // finds no such key.
                if(!(edtLocalizacao.getText().toString().isEmpty())) {
                    arguments.putString("maLocalizacao", edtLocalizacao.getText().toString());
                }
                // "cadviacx" opens the maintenance form for a new entry; the list button below
                // sends "pesviacx" instead.
                arguments.putString("maFuncao", "cadviacx");
                FTManutencao.setArguments(arguments);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_CaixaLista, FTManutencao).commit();
            }
        } else if(v == btVerManutencaoCaixa) {
            if(edtNumero.getText().toString().isEmpty() || edtApiario.getSelectedItem() == null) {
                Toast.makeText(getContext(), "Não tem número da caixa", Toast.LENGTH_SHORT).show();
            }else{
                Fragment FTManutencao = new FragmentManutencaoLista();
                Bundle arguments = new Bundle();
                // edtIDCaixa comes from "cxID", or from the insert once a new box is saved; before
                // that it is null.
                arguments.putString("maIDCx", edtIDCaixa);
                arguments.putString("maCaixa", edtNumero.getText().toString());
                arguments.putString("maAbelha", edtAbelha.getSelectedItem().toString());
                arguments.putString("maTipo", edtCaixa.getSelectedItem().toString());
                arguments.putString("maApiario", edtApiario.getSelectedItem().toString());
                if(!(edtLocalizacao.getText().toString().isEmpty())) {
                    arguments.putString("maLocalizacao", edtLocalizacao.getText().toString());
                }
                arguments.putString("maFuncao", "pesviacx");
                FTManutencao.setArguments(arguments);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_CaixaLista, FTManutencao).commit();
            }
        } else if(v == btsairCaixa) {
                // Exit replaces this form with the list; commit is called without addToBackStack.
                Fragment FTCaixa = new FragmentCaixaLista();
                Bundle arguments = new Bundle();
                FTCaixa.setArguments(arguments);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_CaixaLista, FTCaixa).commit();
            }
    }

    /**
     * Clears the number and location texts; the spinners keep their selection.
     */
    public void limpaCampo() {
        edtNumero.setText("");
        edtLocalizacao.setText("");
    }


    /**
     * Goes back as the back key does, but queued: it runs from onCreateView, while the fragment
     * manager is still executing the transaction that shows this form.
     */
    private void finaliza(){
        this.getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Without fine-location permission, only a request is sent for fine and coarse location and no
     * fix is read, so the block below uses whatever location an earlier call stored. With
     * permission, the last GPS fix is read directly.
     */
    private void pegaPosicao(){
        Log.i("erroGPS","erroGPS no botao " + ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)+ " 0");
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this.getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    TAG_CODE_PERMISSION_LOCATION);
            Log.i("erroGPS","erroGPS sem permissao");
        } else {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // Only the cached fix of the GPS provider is used; with none cached it returns null
            // and nothing below changes.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();

            try {
                // The text is filled with the fix, as "lat,long", before the geocoder is asked.
                // The map button sends this text as its query.
                edtLocalizacao.setText(String.valueOf(latitude) + ","+ String.valueOf(longitude));
                // buscarEndereco returns null when the geocoder finds no address. The next line
                // then throws, and the catch below only logs.
                endereco = buscarEndereco(latitude, longitude);
                mGPSLatitude = String.valueOf(endereco.getLatitude());
                mGPSLongitude = String.valueOf(endereco.getLongitude());
                // City, country and state come from the first geocoder address.
                mGPSCidade = endereco.getLocality();
                mGPSPais = endereco.getCountryName();
                mGPSEstado = endereco.getAdminArea();
            } catch (Exception e) {
                Log.i("erroGPS","erroGPS "+ e);
            }
        }

    }
    /**
     * Asks the geocoder for at most one address near the point and returns it, or null when the
     * list is empty. Geocoder errors, such as an IOException with no network, propagate to the
     * caller.
     */
    public Address buscarEndereco(double latitude, double longitude) throws Exception {
        Address address = null;
        Geocoder geocoder = new Geocoder(getContext());
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        Log.i("erroGPS", "erroGPS " + addresses.size());

        if (addresses.size() > 0) {
            address = addresses.get(0);
        }
        return address;
    }

    /**
     * Compares today's date with the licence expiry by year, then month, then day, both as
     * dd/MM/yyyy. A missing licence, a failed parse or an expired date shows a message and queues
     * a return to the previous screen.
     */
    private void vervalidade() {
        Date dataAtual = new Date();
        // Today's date gets the same dd/MM/yyyy layout, so the substring positions below match for
        // both strings.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String dataLicenca = dateFormat.format(dataAtual);

        Classe_Licenca classe_licenca = new Classe_Licenca();
        Licenca bdLicenca = new Licenca(getContext());

        int ldia,lmes,lano,ddia,dmes,dano;
        try {
            // The expiry is read afterwards from the same object passed to listar, not from the
            // list items; the list only tells whether any licence exists.
            ArrayAdapter<Classe_Licenca> ListaLicenca = new ArrayAdapter<Classe_Licenca>(getContext(), android.R.layout.simple_list_item_1, bdLicenca.listar(classe_licenca));
            if(ListaLicenca.isEmpty()) {
                Toast.makeText(getContext(), "Confirme a licença do seu aplicativo", Toast.LENGTH_SHORT).show();
                finaliza();
            }else{
                dataValidadeAtual =  classe_licenca.getLicencaValidade();

                // Fixed positions: day at 0-2, month at 3-5, year at 6-10. Text shorter than ten
                // characters or with non-digits there throws and lands in the catch below.
                ldia = Integer.parseInt(dataValidadeAtual.substring(0, 2));
                lmes = Integer.parseInt(dataValidadeAtual.substring(3, 5));
                lano = Integer.parseInt(dataValidadeAtual.substring(6, 10));
                ddia = Integer.parseInt(dataLicenca.substring(0, 2));
                dmes = Integer.parseInt(dataLicenca.substring(3, 5));
                dano = Integer.parseInt(dataLicenca.substring(6, 10));

                // Starts as expired; each branch below overwrites it.
                mExpirado = "s";
                if(lano > dano) {
                    mExpirado = "n";
                }else if(lano < dano){
                    mExpirado = "s";
                }else if(lano == dano) {
                    // Years are equal here, so months decide; with equal months the day decides,
                    // for example expiry day 10 and today 11 gives "s".
                    if (lmes > dmes) {
                        mExpirado = "n";
                    }else if(lmes < dmes) {
                        mExpirado = "s";
                    }else if (lmes == dmes){
                        if(ldia > ddia) {
                            mExpirado = "n";
                        }else if (ldia < ddia) {
                            mExpirado = "s";
                        }else if (ldia == ddia) {
                            // The expiry day itself still counts as valid.
                            mExpirado = "n";
                        }
                    }
                }

                // An expired licence shows a long message and queues the return; the log line
                // below still runs.
                if(mExpirado == "s") {
                    Toast.makeText(getContext(), "Licença expirada", Toast.LENGTH_LONG).show();
                    finaliza();
                }
                Log.i("checa data", "checa data " + dataValidadeAtual + " " + dataLicenca);
            }
        }catch (Exception e) {
            Toast.makeText(getContext(), "Confirme a licença do seu aplicativo", Toast.LENGTH_SHORT).show();
            finaliza();
        }

    }
}
