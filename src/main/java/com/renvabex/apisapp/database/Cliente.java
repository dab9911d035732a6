/*
 * Stores clients in the cliente table over one writable SQLite handle opened in the constructor.
 * Insert hands the new row id back to the object, and delete removes the client's venda rows
 * before the client itself. listar searches by part of the name, ordered by name. It returns null
 * when nothing matches and leaves the passed object holding the last row read.
 */
package com.renvabex.apisapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvabex.apisapp.Classes.Classe_Cliente;

import java.util.ArrayList;
import java.util.List;

public class Cliente extends DataBase implements Tarefas<Classe_Cliente>{

    private final String NOME_TABELA = "cliente";
    private SQLiteDatabase database ;
    private String mWHERE = "";

    public Cliente(Context context) {

        super(context);
        database = getWritableDatabase();

    }

    @Override
    public boolean adicionar(Classe_Cliente objeto) {

        ContentValues valores = new ContentValues();
        valores.put("clienteNome", objeto.getClienteNome());
        valores.put("clienteFone", objeto.getClienteFone());
        valores.put("clienteEmail", objeto.getClienteEmail());
        valores.put("clienteEndereco", objeto.getClienteEndereco());

        Log.i("cadcli", "cadcli " + objeto.getClienteNome());
        // A positive row id means success, and objeto takes it as its clienteID. A null
        // clienteNome breaks NOT NULL and gives false.
        long resultado = database.insert(NOME_TABELA, null, valores);
        // When insert fails it returns -1, and that -1 is stored in clienteID as well.
        objeto.setClienteID((int) resultado);

        return (resultado > 0);

    }

    @Override
    public boolean atualizar(Classe_Cliente objeto) {

        ContentValues valores = new ContentValues();
        valores.put("clienteNome", objeto.getClienteNome());
        valores.put("clienteFone", objeto.getClienteFone());
        valores.put("clienteEmail", objeto.getClienteEmail());
        valores.put("clienteEndereco", objeto.getClienteEndereco());

        String WHERE = "clienteID=?";
        String[] ARGS = {String.valueOf(objeto.getClienteID())};

        long resultado = database.update(NOME_TABELA, valores, WHERE, ARGS);

        return (resultado > 0);

    }

    @Override
    public boolean deletar(Classe_Cliente objeto) {

        try {
            // Sales are removed first, by vendaIDCliente. An exception there is only logged, so
            // the client row is still deleted.
            database.delete("venda", "vendaIDCliente=?", new String[]{String.valueOf(objeto.getClienteID())});
        } catch (Exception e){

            Log.i("deleta","deleta erro"+e);

        }

        // True only if a row with this clienteID existed and was removed.
        int resultado = database.delete(NOME_TABELA, "clienteID=?", new String[]{String.valueOf(objeto.getClienteID())});

        return (resultado > 0);

    }

    @Override
    public List<Classe_Cliente> listar(Classe_Cliente objeto) {

        mWHERE = "";
        List<String> argumentos = new ArrayList<>();

        // getClienteNomeP must not be null. NaoSelecionado lists every client, and any other text
        // is trimmed and wrapped in %. For example " an " becomes %an% and matches Ana and Joana,
        // since SQLite's LIKE ignores ASCII case by default.
        if (!"NaoSelecionado".equals(objeto.getClienteNomeP().trim())){
            mWHERE = " WHERE clienteNome LIKE ?";
            argumentos.add("%" + objeto.getClienteNomeP().trim() + "%");
        }


        Classe_Cliente obj;
        List<Classe_Cliente> objetos = null;

        // With no filter, mWHERE is empty and the query keeps only the ORDER BY.
        String sql = "SELECT * FROM " + NOME_TABELA + " " + mWHERE + " ORDER BY clienteNome";

        Cursor cursor = database.rawQuery(sql, argumentos.toArray(new String[0]));

        if ((cursor != null) && (cursor.getCount() > 0)) {

            objetos = new ArrayList<>();

            int indiceID = cursor.getColumnIndex("clienteID");
            int indiceNome = cursor.getColumnIndex("clienteNome");
            int indiceFone = cursor.getColumnIndex("clienteFone");
            int indiceEmail = cursor.getColumnIndex("clienteEmail");
            int indiceEndereco = cursor.getColumnIndex("clienteEndereco");

            cursor.moveToFirst();

            do{

                obj = new Classe_Cliente();
                obj.setClienteID(cursor.getInt(indiceID));
                obj.setClienteNome(cursor.getString(indiceNome));
                obj.setClienteFone(cursor.getString(indiceFone));
                obj.setClienteEmail(cursor.getString(indiceEmail));
                obj.setClienteEndereco(cursor.getString(indiceEndereco));
                objetos.add(obj);

                // objeto is overwritten on each row and ends as the last row in clienteNome order.
                objeto.setClienteID(cursor.getInt(indiceID));
                objeto.setClienteNome(cursor.getString(indiceNome));
                objeto.setClienteFone(cursor.getString(indiceFone));
                objeto.setClienteEmail(cursor.getString(indiceEmail));
                objeto.setClienteEndereco(cursor.getString(indiceEndereco));

            } while (cursor.moveToNext());

        }

        cursor.close();
        return objetos;

    }
}
