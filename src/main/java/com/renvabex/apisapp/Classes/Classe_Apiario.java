/*
 * Holds one apiary record as four text fields plus an int ID, each with a getter and setter, and
 * renders it for display through toString.
 */
package com.renvabex.apisapp.Classes;

public class Classe_Apiario {
    /**
     * Only set through setApiarioID; both constructors leave it at the int default 0.
     */
    private int apiarioID;
    private String apiarioNome;
    private String apiarioLocal;
    private String apiarioImagem;
    private String apiarioMapa;

    /**
     * Fills the four text fields with the arguments as given, with no checks, so a null argument
     * stays null.
     */
    public Classe_Apiario(String apiarioNome, String apiarioLocal, String apiarioImagem, String apiarioMapa) {
        super();
        this.apiarioNome = apiarioNome;
        this.apiarioLocal = apiarioLocal;
        this.apiarioImagem = apiarioImagem;
        this.apiarioMapa = apiarioMapa;
    }

    public Classe_Apiario(){
        super();
    }

    public String getApiarioNome() {
        return apiarioNome;
    }

    public void setApiarioNome(String apiarioNome) {
        this.apiarioNome = apiarioNome;
    }

    public String getApiarioMapa() {
        return apiarioMapa;
    }

    public void setApiarioMapa(String apiarioMapa) {
        this.apiarioMapa = apiarioMapa;
    }

    public String getApiarioLocal() {
        return apiarioLocal;
    }

    public void setApiarioLocal(String apiarioLocal) {
        this.apiarioLocal = apiarioLocal;
    }

    public String getApiarioImagem() {
        return apiarioImagem;
    }

    public void setApiarioImagem(String apiarioImagem) {
        this.apiarioImagem = apiarioImagem;
    }

    public int getApiarioID() {
        return apiarioID;
    }

    public void setApiarioID(int apiarioID) {
        this.apiarioID = apiarioID;
    }

    /**
     * Joins name and location with " - ", so name "Norte" and location "Serra" give "Norte -
     * Serra"; a null field prints as "null".
     */
    @Override
    public String toString(){
        return  apiarioNome + " - " + apiarioLocal;
    }
}
