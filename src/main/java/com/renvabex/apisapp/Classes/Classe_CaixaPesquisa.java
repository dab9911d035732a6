/*
 * Holds a box number and an apiary name, with getters and setters for those two only.
 */
package com.renvabex.apisapp.Classes;

public class Classe_CaixaPesquisa {
    private int caixaID;
    private String caixaNumero;
    private String caixaApiario;

    /**
     * Stores both arguments unchanged; with no toString override, printing an instance shows
     * Object's default form.
     */
    public Classe_CaixaPesquisa(String caixaNumero, String caixaApiario) {
        super();
        this.caixaNumero = caixaNumero;
        this.caixaApiario = caixaApiario;
    }

    public Classe_CaixaPesquisa() {
        super();
    }

    public String getCaixaNumero() {
        return caixaNumero;
    }

    public void setCaixaNumero(String caixaNumero) {
        this.caixaNumero = caixaNumero;
    }

    public String getCaixaApiario() {
        return caixaApiario;
    }

    public void setCaixaApiario(String caixaApiario) {
        this.caixaApiario = caixaApiario;
    }
}
