/*
 * Stores one client's record (name, a second name field, email, phone, address) plus an int ID,
 * with toString returning just the name for display.
 */
package com.renvabex.apisapp.Classes;

public class Classe_Cliente {
    /**
     * Stays 0 until setClienteID is called; neither constructor takes it.
     */
    private int clienteID;
    private String clienteNome;
    private String clienteNomeP;
    private String clienteEmail;
    /**
     * Phone is kept as a String, so formatting characters and leading zeros survive as entered.
     */
    private String clienteFone;
    private String clienteEndereco;

    /**
     * clienteNomeP is the last parameter but the second field; the other four follow the field
     * order.
     */
    public Classe_Cliente(String clienteNome, String clienteEmail, String clienteFone, String clienteEndereco, String clienteNomeP) {
        super();
        this.clienteNome = clienteNome;
        this.clienteNomeP = clienteNomeP;
        this.clienteEmail = clienteEmail;
        this.clienteFone = clienteFone;
        this.clienteEndereco = clienteEndereco;
    }

    public Classe_Cliente() {
        super();
    }

    public String getClienteNome() {
        return clienteNome;
    }

    public void setClienteNome(String clienteNome) {
        this.clienteNome = clienteNome;
    }

    public String getClienteNomeP() {
        return clienteNomeP;
    }

    public void setClienteNomeP(String clienteNomeP) {
        this.clienteNomeP = clienteNomeP;
    }

    public String getClienteEmail() {
        return clienteEmail;
    }

    public void setClienteEmail(String clienteEmail) {
        this.clienteEmail = clienteEmail;
    }

    public String getClienteFone() {
        return clienteFone;
    }

    public void setClienteFone(String clienteFone) {
        this.clienteFone = clienteFone;
    }

    public String getClienteEndereco() {
        return clienteEndereco;
    }

    public void setClienteEndereco(String clienteEndereco) {
        this.clienteEndereco = clienteEndereco;
    }

    public int getClienteID() {
        return clienteID;
    }

    public void setClienteID(int clienteID) {
        this.clienteID = clienteID;
    }

    /**
     * Returns only the name, so two clients with the same name look identical wherever they are
     * printed; a null name gives "null".
     */
    @Override
    public String toString(){
        return clienteNome;
    }
}
