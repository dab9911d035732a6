/*
 * Builds the app's about screen entirely in code with the AboutPage library instead of inflating a
 * layout. It is a left-to-right page with a description, the logo, a version row, a contact group
 * with email, website and social links, and a partners group.
 */
package com.renvabex.apisapp.Activity.ui.sobre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.renvabex.apisapp.R;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class FragmentSobre extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        String descricao ="ApisAPP é o aplicativo para você apicultor controlar seus enxames, manutenção nas caixas e vendas aos seus clientes";

        // A plain Element with only a title shows as a static text row, since no click action is
        // set on it here.
        Element versao = new Element();
        versao.setTitle("Versão 1.0");

        return new AboutPage(getActivity())
                .isRTL(false)
                .setDescription(descricao)
                .setImage(R.drawable.logo_app)
                .addItem(versao)
                    .addGroup("Contato: Joana Pereira")
                .addEmail("contato@colmeia.example", "Enviar Email")
                .addWebsite("http://www.colmeia.example", "www.colmeia.example")
                .addFacebook("joanapereira", "Facebook Joana Pereira")
                    .addInstagram("joanapereira", "Instagram Joana Pereira")
                .addGroup("Parceiros")
                    .addInstagram("colmeiadourada", "Instagram Colmeia Dourada")
                .create();
    }
}
