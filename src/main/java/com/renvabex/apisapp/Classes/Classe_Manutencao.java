/*
 * Describes one maintenance record tied to a box: text fields for description, date, box, status
 * and apiary, three more text fields with a P suffix, the box's numeric ID and the record's own
 * ID. Values go in through the nine-argument constructor or the setters and come out through
 * getters, and toString builds a short label from box and description.
 */
package com.renvabex.apisapp.Classes;

public class Classe_Manutencao {
    /**
     * Not among the constructor's arguments, so it remains 0 until setManutencaoID runs.
     */
    private int manutencaoID;
    private String manutencaoDescricao;
    /**
     * The date is kept as a String; no parsing or format check happens in this class.
     */
    private String manutencaoData;
    private String manutencaoCaixa;
    private String manutencaoStatus;
    private String manutencaoApiario;
    private int manutencaoIDCaixa;
    private String manutencaoCaixaP;
    private String manutencaoStatusP;
    private String manutencaoApiarioP;

    /**
     * The box ID arrives as Integer and is unboxed into the int field, so passing null throws
     * NullPointerException; it is third in the parameter list, after description and date.
     */
    public Classe_Manutencao(String manutencaoDescricao, String manutencaoData, Integer manutencaoIDCaixa, String manutencaoCaixa, String manutencaoStatus, String manutencaoApiario, String manutencaoCaixaP, String manutencaoStatusP, String manutencaoApiarioP) {
        super();
        this.manutencaoDescricao = manutencaoDescricao;
        this.manutencaoData = manutencaoData;
        this.manutencaoCaixa = manutencaoCaixa;
        this.manutencaoStatus = manutencaoStatus;
        this.manutencaoApiario = manutencaoApiario;
        this.manutencaoIDCaixa = manutencaoIDCaixa;
        this.manutencaoCaixaP = manutencaoCaixaP;
        this.manutencaoStatusP = manutencaoStatusP;
        this.manutencaoApiarioP = manutencaoApiarioP;
    }

    public Classe_Manutencao() {
        super();
    }

    public String getManutencaoDescricao() {
        return manutencaoDescricao;
    }

    public void setManutencaoDescricao(String manutencaoDescricao) {
        this.manutencaoDescricao = manutencaoDescricao;
    }

    public String getManutencaoData() {
        return manutencaoData;
    }

    public void setManutencaoData(String manutencaoData) {
        this.manutencaoData = manutencaoData;
    }

    public String getManutencaoApiario() {
        return manutencaoApiario;
    }

    public void setManutencaoApiario(String manutencaoApiario) {
        this.manutencaoApiario = manutencaoApiario;
    }

    public String getManutencaoStatus() {
        return manutencaoStatus;
    }

    public void setManutencaoStatus(String manutencaoStatus) {
        this.manutencaoStatus = manutencaoStatus;
    }

    public String getManutencaoCaixa() {
        return manutencaoCaixa;
    }

    public void setManutencaoCaixa(String manutencaoCaixa) {
        this.manutencaoCaixa = manutencaoCaixa;
    }

    public String getManutencaoApiarioP() {
        return manutencaoApiarioP;
    }

    public void setManutencaoApiarioP(String manutencaoApiarioP) {
        this.manutencaoApiarioP = manutencaoApiarioP;
    }

    public String getManutencaoStatusP() {
        return manutencaoStatusP;
    }

    public void setManutencaoStatusP(String manutencaoStatusP) {
        this.manutencaoStatusP = manutencaoStatusP;
    }

    public String getManutencaoCaixaP() {
        return manutencaoCaixaP;
    }

    public void setManutencaoCaixaP(String manutencaoCaixaP) {
        this.manutencaoCaixaP = manutencaoCaixaP;
    }

    public int getManutencaoID() {
        return manutencaoID;
    }

    public void setManutencaoID(int manutencaoID) {
        this.manutencaoID = manutencaoID;
    }

    public int getManutencaoIDCaixa() {
        return manutencaoIDCaixa;
    }

    /**
     * Takes a primitive int, unlike the constructor's Integer, so this path cannot receive null.
     */
    public void setManutencaoIDCaixa(int manutencaoIDCaixa) {
        this.manutencaoIDCaixa = manutencaoIDCaixa;
    }

    /**
     * Box then description with one space, so box "7" and description "feeding" give "7 feeding".
     */
    @Override
    public String toString(){
        return manutencaoCaixa + " " + manutencaoDescricao;
    }
}
