/*
 * Carries one box record: an int ID plus eight text fields, each with its own getter and setter,
 * with toString giving a short label from number and type.
 */
package com.renvabex.apisapp.Classes;

public class Classe_Caixa {
    /**
     * Left at 0 by both constructors; only setCaixaID changes it.
     */
    private int caixaID;
    private String caixaAbelha;
    private String caixaTipo;
    private String caixaTipoP;
    /**
     * Stored as text, so leading zeros or non-digit characters are kept exactly as given.
     */
    private String caixaNumero;
    private String caixaApiario;
    private String caixaNumeroP;
    private String caixaApiarioP;
    private String caixaLocal;

    /**
     * Parameter order differs from field order: the location comes fifth, between the number and
     * the apiary, so positional callers must follow this signature rather than the field list.
     */
    public Classe_Caixa(String caixaAbelha, String caixaTipo, String caixaTipoP, String caixaNumero, String caixaLocal, String caixaApiario, String caixaNumeroP, String caixaApiarioP) {
        super();
        this.caixaAbelha = caixaAbelha;
        this.caixaTipo = caixaTipo;
        this.caixaTipoP = caixaTipoP;
        this.caixaNumero = caixaNumero;
        this.caixaApiario = caixaApiario;
        this.caixaNumeroP = caixaNumeroP;
        this.caixaApiarioP = caixaApiarioP;
        this.caixaLocal = caixaLocal;
    }

    /**
     * Leaves every text field null and the ID at 0 until setters fill them.
     */
    public Classe_Caixa() {
        super();
    }

    public String getCaixaAbelha() {
        return caixaAbelha;
    }

    public void setCaixaAbelha(String caixaAbelha) {
        this.caixaAbelha = caixaAbelha;
    }

    public String getCaixaTipo() {
        return caixaTipo;
    }

    public void setCaixaTipo(String caixaTipo) {
        this.caixaTipo = caixaTipo;
    }

    public String getCaixaTipoP() {
        return caixaTipoP;
    }

    public void setCaixaTipoP(String caixaTipoP) {
        this.caixaTipoP = caixaTipoP;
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

    public String getCaixaNumeroP() {
        return caixaNumeroP;
    }

    public void setCaixaNumeroP(String caixaNumeroP) {
        this.caixaNumeroP = caixaNumeroP;
    }

    public String getCaixaApiarioP() {
        return caixaApiarioP;
    }

    public void setCaixaApiarioP(String caixaApiarioP) {
        this.caixaApiarioP = caixaApiarioP;
    }

    public String getCaixaLocal() {
        return caixaLocal;
    }

    public void setCaixaLocal(String caixaLocal) {
        this.caixaLocal = caixaLocal;
    }

    public int getCaixaID() {
        return caixaID;
    }

    public void setCaixaID(int caixaID) {
        this.caixaID = caixaID;
    }

    /**
     * Label is the number, a space, then the type, so number "12" and type "T1" give "12 T1";
     * unset fields print as "null".
     */
    @Override
    public String toString(){
        return caixaNumero + " " + caixaTipo;
    }
}
