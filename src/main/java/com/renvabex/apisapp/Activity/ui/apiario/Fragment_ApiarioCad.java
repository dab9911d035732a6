/*
 * A form for creating, editing or deleting an apiary record, with the mode taken from the
 * "apFuncao" argument ("cad", "alt" or "exc"). onCreateView reads the arguments, fills the fields
 * and decides which fields and buttons can be used. onClick then sends each button to its action.
 * Saving writes a Classe_Apiario through the local Apiario store, and a successful add also pushes
 * a copy under "TabUsuarios" in Firebase via enviaApiario. pegaPosicao puts the last GPS fix into
 * the map field as "lat,long", which the map button opens in Google Maps; the exit and delete
 * paths replace this fragment with FragmentApiarioLista.
 */
package com.renvabex.apisapp.Activity.ui.apiario;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.database.DatabaseReference;
import com.renvabex.apisapp.Classes.Classe_Apiario;
import com.renvabex.apisapp.Classes.ConfiguracaoFirebase;
import com.renvabex.apisapp.Classes.DefineApiario;
import com.renvabex.apisapp.R;
import com.renvabex.apisapp.database.Apiario;

import java.util.List;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * One listener serves every button, and onClick tells them apart by comparing the clicked view
 * with each field.
 */
public class Fragment_ApiarioCad extends Fragment implements View.OnClickListener {

    private ImageButton btsalvarApiario;
    private ImageButton btPosicaoApiario;
    private ImageButton btMapaApiario;
    private ImageButton btExcluirApiario;
    private ImageButton btsairApiario;
    private TextView edttextView3;
    TextInputEditText edtNomeApiario, edtLocalApiario,edtMapaApiario;
    /**
     * edtfuncao holds the current mode and changes after a save or delete. edtIDApiario is kept as
     * text and passed through Integer.parseInt wherever a record needs its numeric id.
     */
    public String edtfuncao, edtIDApiario, edtImagemApiario;

    /**
     * Both start at 0.0 and change only when pegaPosicao gets a GPS fix.
     */
    public double latitude, longitude;
    DatabaseReference vtabUsers;

    private TextView mTexto1, mTexto2;
    /**
     * pegaPosicao fills these from the first address the geocoder returns for the fix.
     */
    public String mGPSLatitude, mGPSLongitude, mGPSEndereco, mGPSCidade, mGPSPais, mGPSEstado;

    private LocationManager locationManager;
    private Location location;
    private Address endereco;

    MapView mMapView;
    GoogleMap googleMap;

    /**
     * This is the request code passed to requestPermissions. As an int field that nothing here
     * sets, it is 0.
     */
    public int TAG_CODE_PERMISSION_LOCATION;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_apiario_cad, container, false);

        edtNomeApiario      =  root.findViewById(R.id.id_apiario_nome);
        edtLocalApiario     =  root.findViewById(R.id.id_apiario_local);
        edtMapaApiario      =  root.findViewById(R.id.id_apiario_Mapa);
        edttextView3        =  root.findViewById(R.id.textView3);
        btsalvarApiario     =  root.findViewById(R.id.id_btn_Salvar_Apiario);
        btsairApiario       =  root.findViewById(R.id.id_btn_Sair_Apiario);
        btPosicaoApiario    =  root.findViewById(R.id.id_GPSApiario);
        btMapaApiario       =  root.findViewById(R.id.id_MapaApiario);
        btExcluirApiario    =  root.findViewById(R.id.id_ExcluirApiario);
        mTexto1             =  root.findViewById(R.id.textView9);
        mTexto2             =  root.findViewById(R.id.textView11);

        vtabUsers           =  ConfiguracaoFirebase.getFirebase();

        // "0" is the id for a new apiary. Because enviaApiario parses this text, a record saved in
        // "cad" mode is sent with id 0.
        edtIDApiario        = "0";
        // A new apiary takes the picture that EnviaFoto stored, if any.
        edtImagemApiario    = new DefineApiario(getContext()).recuperaAPIARIOIMAGEM();
        latitude            = 0.0;
        longitude           = 0.0;
        Log.i("erroGPS","erroGPS Botao inicio");

        // The fragment must be created with an arguments Bundle holding "apFuncao". With no
        // Bundle, the next line throws.
        Bundle mBundle = getArguments();

        edtfuncao           = mBundle.getString("apFuncao");

        // The editable layout is the default, used by "cad" and "alt". Only "exc" changes it
        // below, and the delete button stays hidden otherwise.
        btsalvarApiario.setVisibility(View.VISIBLE);
        btPosicaoApiario.setVisibility(View.VISIBLE);
        btMapaApiario.setVisibility(View.VISIBLE);
        mTexto1.setVisibility(View.VISIBLE);
        mTexto2.setVisibility(View.VISIBLE);
        btsairApiario.setVisibility(View.VISIBLE);
        btExcluirApiario.setVisibility(View.INVISIBLE);

        edtNomeApiario.setEnabled(true);
        edtMapaApiario.setEnabled(true);
        edtLocalApiario.setEnabled(true);

        // Editing and deleting start from the record passed in the keys apNome, apLocal, apMapa,
        // apImagem and apID. The image from the Bundle replaces the one read from DefineApiario.
        if ("alt".equals(edtfuncao) || "exc".equals(edtfuncao)) {
            edtNomeApiario.setText(mBundle.getString("apNome"));
            edtLocalApiario.setText(mBundle.getString("apLocal"));
            edtMapaApiario.setText(mBundle.getString("apMapa"));
            edtImagemApiario    = mBundle.getString("apImagem");
            edtIDApiario        = mBundle.getString("apID");

            // Delete mode locks the fields and leaves only the exit and delete buttons visible.
            if ("exc".equals(edtfuncao)){
                edtNomeApiario.setEnabled(false);
                edtMapaApiario.setEnabled(false);
                edtLocalApiario.setEnabled(false);
                btsalvarApiario.setVisibility(View.INVISIBLE);
                btPosicaoApiario.setVisibility(View.INVISIBLE);
                btMapaApiario.setVisibility(View.INVISIBLE);
                mTexto1.setVisibility(View.INVISIBLE);
                mTexto2.setVisibility(View.INVISIBLE);
                btsairApiario.setVisibility(View.VISIBLE);
                btExcluirApiario.setVisibility(View.VISIBLE);
            }
        }

        btsalvarApiario.setOnClickListener(this);
        btsairApiario.setOnClickListener(this);
        btPosicaoApiario.setOnClickListener(this);
        btMapaApiario.setOnClickListener(this);
        btExcluirApiario.setOnClickListener(this);

        return root;
    }


    @Override
    public void onClick(View v) {
        if (v == btsalvarApiario) {
            // Name and local are required, while the map coordinates are optional.
            if (!edtNomeApiario.getText().toString().isEmpty() && !edtLocalApiario.getText().toString().isEmpty()) {
                Classe_Apiario classe_apiario = new Classe_Apiario();
                classe_apiario.setApiarioNome(edtNomeApiario.getText().toString());
                classe_apiario.setApiarioLocal(edtLocalApiario.getText().toString());

                // An empty map field is stored as the literal "SemMapa", so the record never holds
                // an empty map value.
                if (edtMapaApiario.getText().toString().isEmpty()) {
                    classe_apiario.setApiarioMapa("SemMapa");
                } else {
                    classe_apiario.setApiarioMapa(edtMapaApiario.getText().toString());
                }

                // In "cad" mode edtImagemApiario holds the picture stored by EnviaFoto; without
                // one, the record gets "SemImagem".
                if (edtImagemApiario != null && !edtImagemApiario.isEmpty()) {
                    classe_apiario.setApiarioImagem(edtImagemApiario);
                } else {
                    classe_apiario.setApiarioImagem("SemImagem");
                }

                Apiario bdApiario = new Apiario(getContext());
                // After a successful add the mode becomes "ok", so a second press falls into the
                // final else. For example, pressing save twice in "cad" inserts and pushes once,
                // then only shows "Apiario já foi adicionado".
                if ("cad".equals(edtfuncao)) {
                    // grava no Banco de Dados
                    if (bdApiario.adicionar(classe_apiario)) {
                        Toast.makeText(getContext(), "Apiario adicionado", Toast.LENGTH_SHORT).show();
                        edtfuncao = "ok";
                        enviaApiario();
                    } else {
                        Toast.makeText(getContext(), "Não foi possível adicionar o Apiario", Toast.LENGTH_SHORT).show();
                    }
                } else if ("alt".equals(edtfuncao)) {
                    // altera no Banco de Dados
                    classe_apiario.setApiarioID(Integer.parseInt(edtIDApiario));
                    Log.i("VerID", "VerID " + edtIDApiario + " " + classe_apiario.getApiarioMapa());
                    // atualizar finds the row by the id parsed from apID. When it returns false,
                    // no message is shown.
                    if (bdApiario.atualizar(classe_apiario)) {
                        Toast.makeText(getContext(), "Apiario alterado", Toast.LENGTH_SHORT).show();
                        // The mode stays "alt", so each later press updates the same record again.
                        edtfuncao = "alt";
                    }
                } else {
                    edtfuncao = "ok";
                    Toast.makeText(getContext(), "Apiario já foi adicionado", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getContext(), "Nome e Local não podem ser vazios", Toast.LENGTH_SHORT).show();
            }
        } else if (v == btPosicaoApiario) {
            Log.i("erroGPS","erroGPS Botao");
            pegaPosicao();
        } else if (v == btMapaApiario) {
            // Trimming makes a field that holds only spaces count as empty.
            if(edtMapaApiario.getText().toString().trim().isEmpty()){
                Toast.makeText(getContext(), "Não tem as coordenadas do GPS", Toast.LENGTH_SHORT).show();
            }else{
                // The field text becomes the q parameter. For example, "-23.5,-46.6" gives
                // maps.google.com/maps?q=-23.5,-46.6, and ACTION_VIEW lets the system pick the app
                // that opens it.
                String site = "https://maps.google.com/maps?q=" + edtMapaApiario.getText().toString();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(site));
                startActivity(intent);
            }
        } else if (v == btExcluirApiario) {
            excluirApiario();
        } else if (v == btsairApiario) {
            // Leaving passes an empty Bundle to the list and swaps it into container_ApiarioLista,
            // replacing this form.
            FragmentApiarioLista FTApiario = new FragmentApiarioLista();
            Bundle arguments = new Bundle();
            FTApiario.setArguments(arguments);
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_ApiarioLista, FTApiario).commit();
        }
    }

    /**
     * pegaPosicao is reached only from the GPS button in onClick.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void pegaPosicao() {

        Log.i("erroGPS","erroGPS no botao " + ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) + " 0");
        // Without fine-location permission it asks for both fine and coarse. The answer arrives
        // later, so this press reads no new fix, and the user has to press again once permission
        // is granted.
        if ( ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED ) {
            String[] permissao = new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            ActivityCompat.requestPermissions(getActivity(), permissao, TAG_CODE_PERMISSION_LOCATION);
            Log.i("erroGPS","erroGPS sem permissao");
        } else {
            locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // getLastKnownLocation returns the GPS provider's cached fix without waiting for a new
            // one. It can be null, and in that case the fields are left as they were.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }

        if (location != null) {
            // For a fix at -23.55, -46.63, the map field becomes "-23.55,-46.63".
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            try {
                // The field is filled from the fix, before the geocoder is asked. If
                // buscarEndereco returns null, the lines after it throw and the catch only logs.
                edtMapaApiario.setText(String.valueOf(latitude) + "," + String.valueOf(longitude));
                endereco = buscarEndereco(latitude, longitude);
                mGPSLatitude    = String.valueOf(endereco.getLatitude());
                mGPSLongitude   = String.valueOf(endereco.getLongitude());
                mGPSCidade      = endereco.getLocality();
                mGPSPais        = endereco.getCountryName();
                mGPSEstado      = endereco.getAdminArea();

            } catch (Exception e) {
                Log.i("erroGPS","erroGPS "+e);
            }
        }
    }


    /**
     * The method asks the Geocoder for at most one address and returns the first, or null when the
     * list is empty. Geocoder errors propagate through the declared Exception and are caught in
     * pegaPosicao.
     */
    public Address buscarEndereco(double latitude, double longitude) throws Exception {
        Address resultado = null;
        Geocoder geocoder = new Geocoder(getContext());
        List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
        Log.i("erroGPS","erroGPS "+addresses.size());
       if(addresses.size()>0){
            resultado = addresses.get(0);
        }
        return resultado;
    }

    private void excluirApiario(){
        // A confirmation dialog guards the delete. setCancelable(false) means only the Sim or Não
        // buttons close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Tem certeza que deseja excluir?")
                .setCancelable(false)
                .setPositiveButton("Sim", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        Classe_Apiario classeApiario = new Classe_Apiario();
                        Apiario bdApiario = new Apiario(getContext());
                        // In "exc" mode the id always comes from the apID argument that
                        // onCreateView read.
                        classeApiario.setApiarioID(Integer.parseInt(edtIDApiario));
                        // Its boxes and maintenance hold it as shown, "nome - local".
                        classeApiario.setApiarioNome(edtNomeApiario.getText().toString());
                        classeApiario.setApiarioLocal(edtLocalApiario.getText().toString());
                        if (bdApiario.deletar(classeApiario)) {
                            Toast.makeText(getContext(), "Apiario deletado", Toast.LENGTH_LONG).show();
                            edtfuncao = "exc";
                            //Volta para a lista de apiarios
                            FragmentApiarioLista FTApiario = new FragmentApiarioLista();
                            Bundle arguments = new Bundle();
                            // Unlike the exit button, which sends an empty Bundle, the return
                            // after a delete passes "apFuncao" as "cad".
                            arguments.putString("apFuncao", "cad");
                            FTApiario.setArguments(arguments);
                            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container_ApiarioLista, FTApiario).commit();
                        } else {
                            Toast.makeText(getContext(), "Não foi possível deletar o Cliente", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("Não", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.cancel();
                    }
                });
        //Creating dialog box
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * This builds the copy that is sent to Firebase. It runs only after adicionar succeeds in
     * "cad" mode.
     */
    private void enviaApiario() {
        Classe_Apiario apiario = new Classe_Apiario();
        apiario.setApiarioNome(edtNomeApiario.getText().toString());
        apiario.setApiarioLocal(edtLocalApiario.getText().toString());
        // The copy always carries "SemImagem", whatever picture was saved in the local record.
        apiario.setApiarioImagem("SemImagem");
        if (edtMapaApiario.getText().toString().isEmpty()) {
            apiario.setApiarioMapa("SemMapa");
        } else {
            apiario.setApiarioMapa(edtMapaApiario.getText().toString());
        }
        // In "cad" mode edtIDApiario is still "0", so the copy carries id 0 and not the id of the
        // local row.
        apiario.setApiarioID(Integer.parseInt(edtIDApiario));
        // inclui os dados
        DatabaseReference Ref   = vtabUsers.child("TabUsuarios");
        // push() creates a new generated child key under TabUsuarios, so each call adds a separate
        // node and never overwrites an earlier one.
        DatabaseReference ApiarioRef = Ref.push();
        ApiarioRef.setValue(apiario);
    }
}
