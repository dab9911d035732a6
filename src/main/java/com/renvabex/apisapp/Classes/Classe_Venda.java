/*
 * Holds one sale: product, client name and client ID, date, value, status, their P-suffixed
 * counterparts and the sale's own ID. The long constructor fills everything except that ID, and
 * toString joins date, client and value into one label.
 */
package com.renvabex.apisapp.Classes;

public class Classe_Venda {
    private int vendaID;
    private String vendaProduto;
    /**
     * Numeric client reference, held apart from the vendaCliente name text; nothing in this class
     * keeps the two in step.
     */
    private int vendaIDCliente;
    private String vendaCliente;
    private String vendaClienteP;
    private String vendaData;
    /**
     * The value is text, so no arithmetic or rounding happens in this class.
     */
    private String vendaValor;
    private String vendaStatus;
    private String vendaStatusP;
    private int vendaIDClienteP;

    /**
     * Order matters: the two Integer IDs come second and third and are unboxed, so null for either
     * throws NullPointerException; the value is the last argument.
     */
    public Classe_Venda(String vendaProduto, Integer vendaIDCliente, Integer vendaIDClienteP, String vendaData, String vendaStatus, String vendaCliente, String vendaClienteP, String vendaStatusP, String vendaValor) {
        super();
        this.vendaProduto = vendaProduto;
        this.vendaIDCliente = vendaIDCliente;
        this.vendaCliente = vendaCliente;
        this.vendaClienteP = vendaClienteP;
        this.vendaData = vendaData;
        this.vendaValor = vendaValor;
        this.vendaStatus = vendaStatus;
        this.vendaStatusP = vendaStatusP;
        this.vendaIDClienteP = vendaIDClienteP;
    }

    /**
     * Leaves all text fields null and every int field 0.
     */
    public Classe_Venda(){
        super();
    }

    public String getVendaProduto() {
        return vendaProduto;
    }

    public void setVendaProduto(String vendaProduto) {
        this.vendaProduto = vendaProduto;
    }

    public int getVendaIDCliente() {
        return vendaIDCliente;
    }

    public void setVendaIDCliente(int vendaIDCliente) {
        this.vendaIDCliente = vendaIDCliente;
    }

    public int getVendaIDClienteP() {
        return vendaIDClienteP;
    }

    public void setVendaIDClienteP(int vendaIDClienteP) {
        this.vendaIDClienteP = vendaIDClienteP;
    }

    public String getVendaData() {
        return vendaData;
    }

    public void setVendaData(String vendaData) {
        this.vendaData = vendaData;
    }

    public String getVendaValor() {
        return vendaValor;
    }

    public void setVendaValor(String vendaValor) {
        this.vendaValor = vendaValor;
    }

    public int getVendaID() {
        return vendaID;
    }

    public void setVendaID(int vendaID) {
        this.vendaID = vendaID;
    }

    public String getVendaCliente() {
        return vendaCliente;
    }

    public void setVendaCliente(String vendaCliente) {
        this.vendaCliente = vendaCliente;
    }

    public String getVendaClienteP() {
        return vendaClienteP;
    }

    public void setVendaClienteP(String vendaClienteP) {
        this.vendaClienteP = vendaClienteP;
    }

    public String getVendaStatus() {
        return vendaStatus;
    }

    public void setVendaStatus(String vendaStatus) {
        this.vendaStatus = vendaStatus;
    }

    public String getVendaStatusP() {
        return vendaStatusP;
    }

    public void setVendaStatusP(String vendaStatusP) {
        this.vendaStatusP = vendaStatusP;
    }

    /**
     * Joins date, client name and value with "-" and no spaces, so "10/05", "Client A" and "50"
     * give "10/05-Client A-50"; a date that itself holds dashes makes the separators hard to tell
     * apart.
     */
    @Override
    public String toString(){
        return  vendaData + "-" + vendaCliente + "-" + vendaValor;
    }
}
