/*
 * Reads and writes rows of the apiario table through one writable SQLite handle opened in the
 * constructor. Insert and update report success as a positive row id or row count. Deleting an
 * apiario first removes its manutencao and caixa rows, so none are left pointing at it. listar
 * loads every row into new objects and also copies each row into the object passed in, so after
 * the call that object holds the last row read.
 */
package com.renvabex.apisapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvabex.apisapp.Classes.Classe_Apiario;

import java.util.ArrayList;
import java.util.List;

public class Apiario extends DataBase implements Tarefas<Classe_Apiario> {

    private final String NOME_TABELA = "apiario";
    private SQLiteDatabase database;

    public Apiario(Context context) {

        super(context);
        // getWritableDatabase opens or creates the shared database file here. That runs
        // DataBase.onCreate on first use and onOpen every time, and the handle is kept for the
        // life of this object.
        database = getWritableDatabase();

    }

    @Override
    public boolean adicionar(Classe_Apiario objeto) {

        ContentValues valores = new ContentValues();
        valores.put("apiarioNome", objeto.getApiarioNome());
        valores.put("apiarioLocal", objeto.getApiarioLocal());
        valores.put("apiarioImagem", objeto.getApiarioImagem());
        valores.put("apiarioMapa", objeto.getApiarioMapa());

        // insert returns -1 on failure, such as a null apiarioNome against NOT NULL. Unlike Caixa
        // and Cliente, the new id is not copied back into objeto.
        long resultado = database.insert(NOME_TABELA, null, valores);

        return ( resultado > 0 );

    }

    @Override
    public boolean atualizar(Classe_Apiario objeto) {

        ContentValues valores = new ContentValues();
        valores.put("apiarioNome", objeto.getApiarioNome());
        valores.put("apiarioLocal", objeto.getApiarioLocal());
        valores.put("apiarioImagem", objeto.getApiarioImagem());
        valores.put("apiarioMapa", objeto.getApiarioMapa());

        String WHERE = "apiarioID=?";
        String[] ARGS = {String.valueOf(objeto.getApiarioID())};

        // update returns the number of rows changed, so an apiarioID that matches no row, such as
        // that of an unsaved object, gives false.
        long resultado = database.update(NOME_TABELA, valores, WHERE, ARGS);

        return ( resultado > 0 );

    }

    @Override
    public boolean deletar(Classe_Apiario objeto) {

        /*  delete da manutencao e caixas, se não existir dá erro, mas a mensagem de erro não é
        exibida...
        */

        String WHERE = "manutencaoApiario=?";
        // caixa and manutencao point to an apiario by the text it is shown as ("nome - local",
        // Classe_Apiario.toString), not its ID, so the dependent rows are matched on that text.
        String[] ARGS = {objeto.toString()};

        // The dependent deletes come before the apiario row, and their exceptions are swallowed,
        // so the apiario is still removed. A delete that matches nothing just returns 0.
        try {

            database.delete("manutencao", WHERE, ARGS);

        } catch ( Exception ex ) {
            //erro delete manutenção
        }

        WHERE = "caixaApiario=?";
        ARGS = new String[]{objeto.toString()};
        try {
            database.delete("caixa", WHERE, ARGS);
        } catch ( Exception ex ) {
            //erro delete caixa
        }

        //END do delete da manutencao e caixas

        WHERE = "apiarioID=?";
        ARGS = new String[]{String.valueOf(objeto.getApiarioID())};

        // Not wrapped in try, so an error here reaches the caller.
        long resultado = database.delete(NOME_TABELA, WHERE, ARGS);

        return ( resultado > 0 );
    }

    @Override
    public List<Classe_Apiario> listar(Classe_Apiario objeto) {

        Classe_Apiario obj;
        // Stays null when the table is empty, so callers get null rather than an empty list.
        List<Classe_Apiario> objetos = null;

        String sql = "SELECT * FROM " + NOME_TABELA;

        Cursor cursor = database.rawQuery(sql, null);

        if ( cursor != null && cursor.getCount() > 0 ) {

            objetos = new ArrayList<>();

            int indiceID = cursor.getColumnIndex("apiarioID");
            int indiceNome = cursor.getColumnIndex("apiarioNome");
            int indiceLocal = cursor.getColumnIndex("apiarioLocal");
            int indiceImagem = cursor.getColumnIndex("apiarioImagem");
            int indiceMapa = cursor.getColumnIndex("apiarioMapa");

            cursor.moveToFirst();

            do {

                obj = new Classe_Apiario();
                obj.setApiarioID(cursor.getInt(indiceID));
                obj.setApiarioNome(cursor.getString(indiceNome));
                obj.setApiarioLocal(cursor.getString(indiceLocal));
                obj.setApiarioMapa(cursor.getString(indiceMapa));
                // getColumnIndex returns -1 for a column the cursor lacks, and the image is read
                // only when the column is present.
                if ( cursor.getColumnIndex("apiarioImagem") >= 0 ) {
                    obj.setApiarioImagem(cursor.getString(indiceImagem));
                }
                objetos.add(obj);

                // Overwritten on every pass, so objeto ends with the values of the last row in
                // table order.
                objeto.setApiarioID(cursor.getInt(indiceID));
                objeto.setApiarioNome(cursor.getString(indiceNome));
                objeto.setApiarioLocal(cursor.getString(indiceLocal));
                objeto.setApiarioMapa(cursor.getString(indiceMapa));
                if ( cursor.getColumnIndex("apiarioImagem") >= 0 ) {
                    objeto.setApiarioImagem(cursor.getString(indiceImagem));
                }


            } while (cursor.moveToNext());

        }

        cursor.close();
        return objetos;

    }

}
