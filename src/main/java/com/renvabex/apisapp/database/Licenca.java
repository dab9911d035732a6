/*
 * Reads and writes the licenca table, which holds only an id and a validity text, over a writable
 * handle opened in the constructor. Insert, update and delete report success as a positive row id
 * or row count, and update and delete are keyed on licencaID. listar reads every row without a
 * filter into new objects and copies each into the passed object, which ends as the last row. It
 * returns null on an empty table.
 */
package com.renvabex.apisapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvabex.apisapp.Classes.Classe_Licenca;

import java.util.ArrayList;
import java.util.List;

public class Licenca extends DataBase implements Tarefas<Classe_Licenca>{

    private final String NOME_TABELA = "licenca";
    private SQLiteDatabase database;

    public Licenca(Context context) {
        super(context);

        database = getWritableDatabase();

    }

    @Override
    public boolean adicionar(Classe_Licenca objeto) {
        ContentValues valores = new ContentValues();
        valores.put("licencaValidade", objeto.getLicencaValidade());

        // Returns -1 on failure. The new id is not written back into objeto.
        long resultado = database.insert(NOME_TABELA, null, valores);

        return (resultado > 0);
    }

    @Override
    public boolean atualizar(Classe_Licenca objeto) {
        ContentValues valores = new ContentValues();
        valores.put("licencaValidade", objeto.getLicencaValidade());

        // Returns the number of rows changed, so false means no row has this licencaID.
        int resultado = database.update(NOME_TABELA, valores, "licencaID=?", new String[]{String.valueOf(objeto.getLicencaID())});

        return (resultado > 0);
    }

    @Override
    public boolean deletar(Classe_Licenca objeto) {
        int resultado = database.delete(NOME_TABELA, "licencaID=?", new String[]{String.valueOf(objeto.getLicencaID())});

        return (resultado > 0);
    }

    @Override
    public List<Classe_Licenca> listar(Classe_Licenca objeto) {
        Classe_Licenca obj;

        List<Classe_Licenca> objetos = null;

        String sql = "SELECT * FROM " + NOME_TABELA;

        // There are no arguments and no ORDER BY, so rows come in SQLite's own order, and which
        // row objeto ends with depends on that order.
        Cursor c = database.rawQuery(sql, null);

        if ((c != null) && (c.getCount() > 0)) {
            objetos = new ArrayList<>();

            int indiceID = c.getColumnIndex("licencaID");
            int indiceValidade = c.getColumnIndex("licencaValidade");

            c.moveToFirst();

            do {
                obj = new Classe_Licenca();
                obj.setLicencaID(c.getInt(indiceID));
                obj.setLicencaValidade(c.getString(indiceValidade));

                objetos.add(obj);

                //copia também os dados para o objeto recebido
                objeto.setLicencaID(c.getInt(indiceID));
                objeto.setLicencaValidade(c.getString(indiceValidade));

            } while (c.moveToNext());
        }

        return objetos;
    }
}
