/*
 * Defines the schema of the ApisAPP SQLite database, version 1, and is the base that every table
 * class extends. Each subclass is its own SQLiteOpenHelper on the same file name, so all of them
 * share these tables. onCreate builds all six tables on a new file, and onOpen makes sure licenca
 * exists on every open. Links between tables are plain ID or text columns with no foreign keys, so
 * the subclasses delete dependent rows themselves.
 */
package com.renvabex.apisapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public abstract class DataBase extends SQLiteOpenHelper {

    private static final String NOME_BANCO = "ApisAPP";
    /**
     * onUpgrade is empty, so raising this number would alter no existing table.
     */
    private static final int VERSAO_BANCO = 1;

    private String sql_apiario = "CREATE TABLE IF NOT EXISTS apiario("+
            "apiarioID INTEGER PRIMARY KEY AUTOINCREMENT,"+
            "apiarioNome VARCHAR(50) NOT NULL,"+
            "apiarioImagem VARCHAR(500),"+
            "apiarioMapa VARCHAR(500),"+
            "apiarioLocal VARCHAR(800))";

    /**
     * SQLite does not enforce VARCHAR lengths, so these sizes are not limits. caixaApiario and
     * manutencaoApiario hold the apiario as shown, "nome - local", which is how Apiario.deletar
     * finds dependent rows.
     */
    private String sql_caixa = "CREATE TABLE IF NOT EXISTS caixa("+
            "caixaID INTEGER PRIMARY KEY AUTOINCREMENT,"+
            "caixaNumero VARCHAR(50) NOT NULL,"+
            "caixaAbelha VARCHAR(50) NOT NULL,"+
            "caixaTipo VARCHAR(20) NOT NULL,"+
            "caixaLocal VARCHAR(500),"+
            "caixaApiario VARCHAR(850));";

    private String sql_manutencao = "CREATE TABLE IF NOT EXISTS manutencao("+
            "manutencaoID INTEGER PRIMARY KEY AUTOINCREMENT,"+
            "manutencaoCaixa VARCHAR(50) NOT NULL,"+
            "manutencaoIDCaixa INTEGER,"+
            "manutencaoDescricao VARCHAR(800),"+
            "manutencaoApiario VARCHAR(850),"+
            "manutencaoData VARCHAR(10),"+
            "manutencaoStatus VARCHAR(2));";

    private String sql_cliente = "CREATE TABLE IF NOT EXISTS cliente("+
            "clienteID INTEGER PRIMARY KEY AUTOINCREMENT,"+
            "clienteEmail VARCHAR(50),"+
            "clienteFone VARCHAR(50),"+
            "clienteEndereco VARCHAR(500),"+
            "clienteNome VARCHAR(50) NOT NULL);";

    /**
     * vendaIDCliente holds a clienteID, and Cliente.deletar removes sales by it.
     */
    private String sql_venda = "CREATE TABLE IF NOT EXISTS venda("+
            "vendaID INTEGER PRIMARY KEY AUTOINCREMENT,"+
            "vendaIDCliente INTEGER NOT NULL,"+
            "vendaCliente VARCHAR(50) NOT NULL,"+
            "vendaData VARCHAR(10),"+
            "vendaValor VARCHAR(10),"+
            "vendaStatus VARCHAR(2),"+
            "vendaProduto VARCHAR(800));";

    private String sql_licenca = "CREATE TABLE IF NOT EXISTS licenca(" +
      "licencaID INTEGER PRIMARY KEY AUTOINCREMENT,"+
      "licencaValidade VARCHAR(10))";

    private String sql_adCampo = "DROP TABLE licenca";

    public DataBase(Context context) {
        super(context, NOME_BANCO, null, VERSAO_BANCO);
    }

    /**
     * Runs only when the database file does not exist yet. IF NOT EXISTS makes each statement do
     * nothing if its table is already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.i("aqui","aqui cria activity");

        db.execSQL(sql_apiario);
        db.execSQL(sql_caixa);
        db.execSQL(sql_manutencao);
        db.execSQL(sql_cliente);
        db.execSQL(sql_venda);
        db.execSQL(sql_licenca);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // The licenca CREATE runs on every open, after super.onOpen. Because of IF NOT EXISTS it
        // changes nothing once the table exists.
        super.onOpen(db);

        Log.i("abrirdb","abrirdb ");
        db.execSQL(sql_licenca); //garante a tabela licenca em bancos criados sem ela

    }

}
