/*
 * Handles maintenance records in the manutencao table over a writable SQLite handle opened in the
 * constructor. Caixa.deletar removes records through manutencaoIDCaixa, and Apiario.deletar
 * removes them through manutencaoApiario. listar always filters by status and optionally by box
 * and apiario, and orders the result by box. It leaves the passed object holding the last row and
 * returns null when nothing matches.
 */
package com.renvabex.apisapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.renvabex.apisapp.Classes.Classe_Manutencao;

import java.util.ArrayList;
import java.util.List;

/**
 * Table access for manutencao. Rows link to a box by manutencaoIDCaixa and to an apiario by its
 * shown text.
 */
public class Manutencao extends DataBase implements Tarefas<Classe_Manutencao> {

    private final String NOME_TABELA = "manutencao";
    private SQLiteDatabase database;
    /**
     * Public and rewritten by every listar call. It holds the last query's WHERE clause, which is
     * also logged.
     */
    public String mWHERE = "";

    public Manutencao(Context context) {
        super(context);

        database = getWritableDatabase();
    }

    @Override
    public boolean adicionar(Classe_Manutencao objeto) {
        ContentValues valores = new ContentValues();

        valores.put("manutencaoData", objeto.getManutencaoData());
        valores.put("manutencaoCaixa", objeto.getManutencaoCaixa());
        valores.put("manutencaoStatus", objeto.getManutencaoStatus());
        valores.put("manutencaoDescricao", objeto.getManutencaoDescricao());
        valores.put("manutencaoApiario", objeto.getManutencaoApiario());
        // The box id is written only on insert, and atualizar leaves the stored value as it is.
        valores.put("manutencaoIDCaixa", objeto.getManutencaoIDCaixa());

        long resultado = database.insert(NOME_TABELA, null, valores);

        return (resultado > 0);
    }

    @Override
    public boolean atualizar(Classe_Manutencao objeto) {
        ContentValues valores = new ContentValues();

        valores.put("manutencaoData", objeto.getManutencaoData());
        valores.put("manutencaoCaixa", objeto.getManutencaoCaixa());
        valores.put("manutencaoStatus", objeto.getManutencaoStatus());
        valores.put("manutencaoDescricao", objeto.getManutencaoDescricao());
        valores.put("manutencaoApiario", objeto.getManutencaoApiario());

        // Matches on manutencaoID and does not touch manutencaoIDCaixa. Returns false when no row
        // has that id.
        int resultado = database.update(NOME_TABELA, valores, "manutencaoID=?", new String[]{String.valueOf(objeto.getManutencaoID())});

        return (resultado > 0);
    }

    @Override
    public boolean deletar(Classe_Manutencao objeto) {
        // Removes one record by id, and gives false when no row has it.
        int resultado = database.delete(NOME_TABELA, "manutencaoID=?", new String[]{String.valueOf(objeto.getManutencaoID())});

        return (resultado > 0);
    }

    @Override
    public List<Classe_Manutencao> listar(Classe_Manutencao objeto) {

        List<String> argumentos = new ArrayList<>();

        // The status condition is always present, so the optional conditions can always start with
        // "and". Example: status A, caixa 5 and apiario NaoSelecionado give " WHERE
        // manutencaoStatus=? and manutencaoCaixa=?" with arguments [A, 5].
        mWHERE = " WHERE manutencaoStatus=?";
        argumentos.add(String.valueOf(objeto.getManutencaoStatusP()));

        // getManutencaoCaixaP and getManutencaoApiarioP must not be null, since they are trimmed.
        // The trimmed text is compared with NaoSelecionado, but the untrimmed text is bound.
        if ( !"NaoSelecionado".equals(objeto.getManutencaoCaixaP().trim()) ) {
            mWHERE = mWHERE + " and manutencaoCaixa=?";
            argumentos.add(objeto.getManutencaoCaixaP());
        }
        if ( !"NaoSelecionado".equals(objeto.getManutencaoApiarioP().trim()) ) {
            mWHERE = mWHERE + " and manutencaoApiario=?";
            argumentos.add(objeto.getManutencaoApiarioP());
        }

        Log.i("ListaManutencao","ListaManutencao "+mWHERE);

        Classe_Manutencao obj;

        List<Classe_Manutencao> objetos = null;

        // manutencaoCaixa has text affinity, so the result is sorted as text.
        String sql = "SELECT * FROM " + NOME_TABELA + " " + mWHERE + " ORDER BY manutencaoCaixa";

        Cursor c = database.rawQuery(sql, argumentos.toArray(new String[0]));

        if ((c != null) && (c.getCount() > 0)) {
            objetos = new ArrayList<>();

            int indiceID = c.getColumnIndex("manutencaoID");
            int indiceData = c.getColumnIndex("manutencaoData");
            int indiceCaixa = c.getColumnIndex("manutencaoCaixa");
            int indiceStatus = c.getColumnIndex("manutencaoStatus");
            int indiceDescricao = c.getColumnIndex("manutencaoDescricao");
            int indiceApiario= c.getColumnIndex("manutencaoApiario");
            int indiceCaixaID= c.getColumnIndex("manutencaoIDCaixa");

            c.moveToFirst();

            do {
                obj = new Classe_Manutencao();
                obj.setManutencaoID(c.getInt(indiceID));
                obj.setManutencaoData(c.getString(indiceData));
                obj.setManutencaoCaixa(c.getString(indiceCaixa));
                obj.setManutencaoStatus(c.getString(indiceStatus));
                obj.setManutencaoDescricao(c.getString(indiceDescricao));
                obj.setManutencaoApiario(c.getString(indiceApiario));
                obj.setManutencaoIDCaixa(c.getInt(indiceCaixaID));

                objetos.add(obj);

                // objeto gets every field of the row except manutencaoIDCaixa, and it ends as the
                // last row read.
                objeto.setManutencaoID(c.getInt(indiceID));
                objeto.setManutencaoData(c.getString(indiceData));
                objeto.setManutencaoCaixa(c.getString(indiceCaixa));
                objeto.setManutencaoStatus(c.getString(indiceStatus));
                objeto.setManutencaoDescricao(c.getString(indiceDescricao));
                objeto.setManutencaoApiario(c.getString(indiceApiario));

            } while (c.moveToNext());
        }

        c.close();
        return objetos;
    }
}
