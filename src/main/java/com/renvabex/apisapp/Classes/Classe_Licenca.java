/*
 * Wraps one validity value as text plus an int ID, exposed through getters, setters and toString.
 */
package com.renvabex.apisapp.Classes;

public class Classe_Licenca {
    private int licencaID;
    private String licencaValidade;

    public Classe_Licenca(String licencaValidade) {
        super();
        this.licencaValidade = licencaValidade;
    }

    public Classe_Licenca() {
        super();
    }

    public String getLicencaValidade() {
        return licencaValidade;
    }

    public void setLicencaValidade(String licencaValidade) {
        this.licencaValidade = licencaValidade;
    }

    public int getLicencaID() {
        return licencaID;
    }

    public void setLicencaID(int licencaID) {
        this.licencaID = licencaID;
    }

    /**
     * Returns the stored validity text as is, which is null when the no-argument constructor was
     * used and no setter ran.
     */
    @Override
    public String toString(){
        return licencaValidade;
    }
}
