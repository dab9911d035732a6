/*
 * Stores and reads sale records in the "venda" table through one writable SQLite handle opened in
 * the constructor. Adding and updating map the same six sale fields into ContentValues, while
 * updating and deleting match a single row by the sale's ID. Listing builds a parameterized WHERE
 * clause from the filter fields of the passed object, runs a raw query ordered by date and then
 * client, and turns each cursor row into a new sale object.
 */
package com.renvabex.apisapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvabex.apisapp.Classes.Classe_Venda;

import java.util.ArrayList;
import java.util.List;

public class Venda extends DataBase implements Tarefas<Classe_Venda>{
    private final String NOME_TABELA = "venda";
    private SQLiteDatabase database;
    /**
     * Rebuilt on each listar call, because the assignment there replaces any earlier clause before
     * conditions are appended.
     */
    private String mWHERE               = "";

    public Venda(Context context){
        super(context);
        // Kept for the object's lifetime and shared by all four operations.
        database = getWritableDatabase();
    }


    @Override
    public boolean adicionar(Classe_Venda venda) {
        ContentValues cv = new ContentValues();
        cv.put("vendaData", venda.getVendaData());
        cv.put("vendaValor", venda.getVendaValor());
        cv.put("vendaCliente", venda.getVendaCliente());
        cv.put("vendaProduto", venda.getVendaProduto());
        cv.put("vendaIDCliente", venda.getVendaIDCliente());
        cv.put("vendaStatus", venda.getVendaStatus());
        // insert returns the new row ID or -1 on failure, so only a real row ID yields true.
        return (database.insert(NOME_TABELA, null, cv) > 0);
    }

    @Override
    public boolean atualizar(Classe_Venda venda) {
        ContentValues cv = new ContentValues();
        cv.put("vendaData", venda.getVendaData());
        cv.put("vendaValor", venda.getVendaValor());
        cv.put("vendaCliente", venda.getVendaCliente());
        cv.put("vendaProduto", venda.getVendaProduto());
        cv.put("vendaIDCliente", venda.getVendaIDCliente());
        cv.put("vendaStatus", venda.getVendaStatus());
        String[] arg = {String.valueOf(venda.getVendaID())};
        // update returns the number of rows changed, so an ID with no matching row gives false.
        return database.update(NOME_TABELA, cv, "vendaID=?", arg) > 0;
    }

    @Override
    public boolean deletar(Classe_Venda venda) {
        String[] arg = {String.valueOf(venda.getVendaID())};
        return (database.delete(NOME_TABELA, "vendaID=?", arg) > 0);
    }

    @Override
    public List<Classe_Venda> listar(Classe_Venda venda) {
        List<String> args = new ArrayList<>();
        mWHERE = " WHERE vendaStatus=?";
        args.add(venda.getVendaStatusP().trim());
        // "NaoSelecionado" means no client filter
        if (!venda.getVendaClienteP().trim().equals("NaoSelecionado")){
            mWHERE += " and vendaCliente LIKE ?";
            args.add("%" + venda.getVendaClienteP().trim() + "%");
        }
        // Stays null when nothing matches, so callers get null instead of an empty list.
        List<Classe_Venda> lista = null;
        Cursor cursor = database.rawQuery("SELECT * FROM "+NOME_TABELA+ " " + mWHERE +" ORDER BY vendaData,vendaCliente", args.toArray(new String[0]));
        Log.i("cursorlista","cursorlista "+cursor.toString());
        if(cursor != null && cursor.getCount() > 0){
            lista = new ArrayList<>();
            // Column positions are looked up once, before the loop, rather than for every row.
            int idxID = cursor.getColumnIndex("vendaID");
            int idxData = cursor.getColumnIndex("vendaData");
            int idxValor = cursor.getColumnIndex("vendaValor");
            int idxCliente = cursor.getColumnIndex("vendaCliente");
            int idxIDCliente = cursor.getColumnIndex("vendaIDCliente");
            int idxProduto = cursor.getColumnIndex("vendaProduto");
            int idxStatus = cursor.getColumnIndex("vendaStatus");
            // The cursor starts before the first row, and the do-while runs only because the count
            // check guaranteed at least one row.
            cursor.moveToFirst();
            do{
                Classe_Venda vendaObj = new Classe_Venda();
                vendaObj.setVendaID(cursor.getInt(idxID));
                vendaObj.setVendaData(cursor.getString(idxData));
                vendaObj.setVendaValor(cursor.getString(idxValor));
                vendaObj.setVendaCliente(cursor.getString(idxCliente));
                // The client ID is read as text and parsed, so a null or non-numeric value throws
                // NumberFormatException.
                vendaObj.setVendaIDCliente(Integer.parseInt(cursor.getString(idxIDCliente)));
                vendaObj.setVendaProduto(cursor.getString(idxProduto));
                vendaObj.setVendaStatus(cursor.getString(idxStatus));
                lista.add(vendaObj);
                venda.setVendaID(cursor.getInt(idxID));
                venda.setVendaData(cursor.getString(idxData));
                venda.setVendaValor(cursor.getString(idxValor));
                venda.setVendaCliente(cursor.getString(idxCliente));
                venda.setVendaIDCliente(Integer.parseInt(cursor.getString(idxIDCliente)));
                venda.setVendaProduto(cursor.getString(idxProduto));
                venda.setVendaStatus(cursor.getString(idxStatus));
            }while (cursor.moveToNext());
        }
        cursor.close();
        return lista;

    }

}
