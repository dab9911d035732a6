/*
 * Persists several apiary, box and related values as strings in a private SharedPreferences file
 * so they outlive this object. Each Salvar method writes one key through the shared Editor and
 * commits at once; each recupera method reads the same key from the preferences object, defaulting
 * to an empty string. A value is visible to recupera only after the matching Salvar call has
 * committed.
 */
package com.renvabex.apisapp.Classes;

import android.content.Context;
import android.content.SharedPreferences;

public class DefineApiario {
    /**
     * Preferences file name; every instance built with it reads and writes the same stored values.
     */
    private final String NOME_ARQUIVO = "arq.apiario";
    //VARIAVEIS REFERENCIA QUE SERAO GRAVADAS
    private final String ID_APIARIOCOD = "apiario_cod";
    private final String ID_APIARIOLOCAL = "apiario_local";
    private final String ID_APIARIONOME = "apiario_nome";
    private final String ID_APIARIOIMAGEM = "apiario_imagem";
    private final String ID_APICULTORCOD = "apicultor_cod";
    private final String ID_QUALFOTO = "imagem_qualfoto";
    private final String ID_FUNCAO = "funcao";
    private final String ID_CAIXANUMERO = "caixa_numero";
    private final String ID_CAIXATIPO = "caixa_tipo";
    private final String ID_CAIXAAPIARIO = "caixa_apiario";
    private final String ID_CAIXAABELHA = "caixa_abelha";

    private Context context;
    /**
     * Read directly by every recupera method, so reads see whatever the Editor has committed.
     */
    private SharedPreferences def_codi_apiario;
    private SharedPreferences.Editor editor;

    /**
     * One Editor is created here and reused by every save method.
     */
    public DefineApiario(Context c) {
        context = c;
        def_codi_apiario = c.getSharedPreferences(NOME_ARQUIVO, Context.MODE_PRIVATE);
        editor = def_codi_apiario.edit();
    }

    /**
     * commit() writes on the calling thread and returns a boolean that this method discards; a
     * null argument removes the key, after which recuperaAPIARIOCOD returns "".
     */
    public void SalvarAPIARIOCOD(String anotacao){
        editor.putString(ID_APIARIOCOD, anotacao);
        editor.commit();
    }

    public void SalvarAPIARIONOME(String anotacao){
        editor.putString(ID_APIARIONOME, anotacao);
        editor.commit();
    }

    public void SalvarAPIARIOLOCAL(String anotacao){
        editor.putString(ID_APIARIOLOCAL, anotacao);
        editor.commit();
    }

    public void SalvarFUNCAO(String anotacao){
        editor.putString(ID_FUNCAO, anotacao);
        editor.commit();
    }

    public void SalvarAPICULTORCOD(String anotacao){
        editor.putString(ID_APICULTORCOD, anotacao);
        editor.commit();
    }

    public void SalvarAPIARIOIMAGEM(String anotacao){
        editor.putString(ID_APIARIOIMAGEM, anotacao);
        editor.commit();
    }

    public void SalvarQUALFOTO(String anotacao){
        editor.putString(ID_QUALFOTO, anotacao);
        editor.commit();
    }

    /**
     * Each Salvar call commits on its own, so saving number, type, apiary and bee as four calls
     * performs four separate writes.
     */
    public void SalvarCAIXANUMERO(String anotacao){
        editor.putString(ID_CAIXANUMERO, anotacao);
        editor.commit();
    }

    public void SalvarCAIXAABELHA(String anotacao){
        editor.putString(ID_CAIXAABELHA, anotacao);
        editor.commit();
    }

    public void SalvarCAIXATIPO(String anotacao){
        editor.putString(ID_CAIXATIPO, anotacao);
        editor.commit();
    }

    public void SalvarCAIXAAPIARIO(String anotacao){
        editor.putString(ID_CAIXAAPIARIO, anotacao);
        editor.commit();
    }

    /**
     * Returns "" when nothing was saved under the key, so callers cannot tell an unsaved value
     * from a saved empty string.
     */
    public String recuperaCAIXANUMERO(){
        return def_codi_apiario.getString(ID_CAIXANUMERO, "");
    }

    public String recuperaCAIXAABELHA(){
        return def_codi_apiario.getString(ID_CAIXAABELHA, "");
    }

    public String recuperaCAIXATIPO(){
        return def_codi_apiario.getString(ID_CAIXATIPO, "");
    }

    public String recuperaCAIXAAPIARIO(){
        return def_codi_apiario.getString(ID_CAIXAAPIARIO, "");
    }

    public String recuperaAPIARIOCOD(){
        return def_codi_apiario.getString(ID_APIARIOCOD, "");
    }

    public String recuperaAPIARIOLOCAL(){
        return def_codi_apiario.getString(ID_APIARIOLOCAL, "");
    }

    public String recuperaAPIARIONOME(){
        return def_codi_apiario.getString(ID_APIARIONOME, "");
    }

    public String recuperaAPIARIOIMAGEM(){
        return def_codi_apiario.getString(ID_APIARIOIMAGEM, "");
    }

    public String recuperaAPICULTORCOD(){
        return def_codi_apiario.getString(ID_APICULTORCOD, "");
    }

    public String recuperaFUNCAO(){
        return def_codi_apiario.getString(ID_FUNCAO, "");
    }

    public String recuperaQUALFOTO(){
        return def_codi_apiario.getString(ID_QUALFOTO, "");
    }
}
