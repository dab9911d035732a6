/*
 * Keeps the caixa table, the boxes, in step with Classe_Caixa objects over one writable SQLite
 * handle opened in the constructor. Inserts write the new row id back into the object, and deletes
 * first remove the box's manutencao rows by caixaID. listar builds a query filtered by the
 * object's ...P fields and ordered by number, and the text NaoSelecionado turns a filter off.
 * listar also copies each row into the passed object, which ends holding the last row, and it
 * returns null when nothing matches.
 */
package com.renvabex.apisapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvabex.apisapp.Classes.Classe_Caixa;

import java.util.ArrayList;
import java.util.List;

public class Caixa extends DataBase implements Tarefas<Classe_Caixa> {

    private final String NOME_TABELA = "caixa";
    private SQLiteDatabase database;
    /**
     * Reset to empty at the start of every listar call, so no filter carries over from the
     * previous call.
     */
    private String mWHERE = "";

    public Caixa(Context context) {

        super(context);
        database = getWritableDatabase();

    }

    @Override
    public boolean adicionar(Classe_Caixa objeto) {

        ContentValues valores = new ContentValues();
        valores.put("caixaNumero", objeto.getCaixaNumero());
        valores.put("caixaAbelha", objeto.getCaixaAbelha());
        valores.put("caixaTipo", objeto.getCaixaTipo());
        valores.put("caixaLocal", objeto.getCaixaLocal());
        valores.put("caixaApiario", objeto.getCaixaApiario());

        // A positive row id means success, and objeto takes it as its caixaID. A null caixaNumero,
        // caixaAbelha or caixaTipo breaks NOT NULL and gives false.
        long resultado = database.insert(NOME_TABELA, null, valores);
        // When insert fails it returns -1, and that -1 is stored as caixaID too.
        objeto.setCaixaID((int) resultado);

        return ( resultado > 0 );

    }

    @Override
    public boolean atualizar(Classe_Caixa objeto) {

        ContentValues valores = new ContentValues();
        Log.i("abelha", "abelha " + objeto.getCaixaAbelha() + " " + objeto.getCaixaID());
        valores.put("caixaNumero", objeto.getCaixaNumero());
        valores.put("caixaAbelha", objeto.getCaixaAbelha());
        valores.put("caixaTipo", objeto.getCaixaTipo());
        valores.put("caixaLocal", objeto.getCaixaLocal());
        valores.put("caixaApiario", objeto.getCaixaApiario());

        String WHERE = "caixaID=?";
        String[] ARGS = {String.valueOf(objeto.getCaixaID())};

        // Gives 0 rows, and so false, when no row has this caixaID.
        long resultado = database.update(NOME_TABELA, valores, WHERE, ARGS);

        return ( resultado > 0 );

    }

    @Override
    public boolean deletar(Classe_Caixa objeto) {

        /**
         * se não existir numeros para deletar, dá erro, então manda
         * em uma tentativa!
         */

        String WHERE = "manutencaoIDCaixa=?";
        // Here maintenance rows are linked to a box by its ID. The apiario delete matches them by
        // the apiario's shown text instead.
        String[] ARGS = {String.valueOf(objeto.getCaixaID())};

        // The manutencao rows go first, and a failure there is only logged, so the box row below
        // is still deleted.
        try {

            database.delete("manutencao", WHERE, ARGS);

        } catch ( Exception ex ) {
            //erro delete manutenção
            Log.i("Erro Deleta Caixa", "Erro Deleta Caixa " + ex);
        }

        WHERE = "caixaID=?";
        ARGS = new String[]{String.valueOf(objeto.getCaixaID())};

        // Not wrapped in try, so an error here reaches the caller.
        long resultado = database.delete(NOME_TABELA, WHERE, ARGS);

        return ( resultado > 0 );
    }

    @Override
    public List<Classe_Caixa> listar(Classe_Caixa objeto) {

        mWHERE = "";
        List<String> argumentos = new ArrayList<>();

        // Each ...P getter must return non-null text, since trim() is called on it. A value of
        // NaoSelecionado, with or without surrounding spaces, leaves that column unfiltered.
        if ( !"NaoSelecionado".equals(objeto.getCaixaNumeroP().trim()) ) {
            mWHERE = " WHERE caixaNumero=?";
            argumentos.add(objeto.getCaixaNumeroP());
        }
        if ( !"NaoSelecionado".equals(objeto.getCaixaApiarioP().trim()) ) {
            // The first active filter opens the clause with WHERE and later ones append "and".
            // Example: numero 12, apiario NaoSelecionado and tipo T1 give " WHERE caixaNumero=?
            // and caixaTipo=?" with arguments [12, T1], one placeholder per argument in the same
            // order.
            if ( mWHERE.trim() != "" ) {
                mWHERE = mWHERE + " and caixaApiario=?";
            } else {
                mWHERE = " WHERE caixaApiario=?";
            }
            argumentos.add(objeto.getCaixaApiarioP());
        }
        if ( !"NaoSelecionado".equals(objeto.getCaixaTipoP().trim()) ) {
            if ( mWHERE.trim() != "" ) {
                mWHERE = mWHERE + " and caixaTipo=?";
            } else {
                mWHERE = " WHERE caixaTipo=?";
            }
            // Only the tipo argument is trimmed before binding. numero and apiario are bound
            // exactly as given, so surrounding spaces in those would stop a match.
            argumentos.add(objeto.getCaixaTipoP().trim());
        }

        Classe_Caixa obj;
        List<Classe_Caixa> objetos = null;

        // caixaNumero has text affinity, so the ORDER BY sorts as text and "10" comes before "9".
        String sql = "SELECT * FROM " + NOME_TABELA + " " + mWHERE + " ORDER BY caixaNumero";

        Cursor cursor = database.rawQuery(sql, argumentos.toArray(new String[0]));

        if ( cursor != null ) {

            if ( cursor.getCount() > 0 ) {

                objetos = new ArrayList<>();

                int indiceID = cursor.getColumnIndex("caixaID");
                int indiceNumero = cursor.getColumnIndex("caixaNumero");
                int indiceAbelha = cursor.getColumnIndex("caixaAbelha");
                int indiceTipo = cursor.getColumnIndex("caixaTipo");
                int indiceLocal = cursor.getColumnIndex("caixaLocal");
                int indiceApiario = cursor.getColumnIndex("caixaApiario");

                cursor.moveToFirst();

                do {

                    obj = new Classe_Caixa();
                    obj.setCaixaID(cursor.getInt(indiceID));
                    obj.setCaixaNumero(cursor.getString(indiceNumero));
                    obj.setCaixaAbelha(cursor.getString(indiceAbelha));
                    obj.setCaixaTipo(cursor.getString(indiceTipo));
                    obj.setCaixaLocal(cursor.getString(indiceLocal));
                    obj.setCaixaApiario(cursor.getString(indiceApiario));
                    objetos.add(obj);

                    // objeto is overwritten on each row and ends as the last row in caixaNumero
                    // order.
                    objeto.setCaixaApiario(obj.getCaixaApiario());
                    objeto.setCaixaNumero(obj.getCaixaNumero());
                    objeto.setCaixaTipo(obj.getCaixaTipo());
                    objeto.setCaixaAbelha(obj.getCaixaAbelha());
                    objeto.setCaixaLocal(obj.getCaixaLocal());
                    objeto.setCaixaID(obj.getCaixaID());
                } while (cursor.moveToNext());
            }

        } else {
            // Reached only when rawQuery returns null. In that case objeto is marked with "vazio"
            // in every text field and gets id 0.
            objeto.setCaixaApiario("vazio");
            objeto.setCaixaNumero("vazio");
            objeto.setCaixaTipo("vazio");
            objeto.setCaixaAbelha("vazio");
            objeto.setCaixaLocal("vazio");
            objeto.setCaixaID(0);
        }

        cursor.close();
        return objetos;

    }

}
