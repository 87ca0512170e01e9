/*
 * Collects a card number and a document number, checks them against the transactions service, and
 * on success stores the pair in Realm and returns RESULT_OK to the caller. verifyInputs fills the
 * cardNumber and document fields, and saveCardOnDatabase reads them later, after the asynchronous
 * service callback.
 */
package com.lorlenex.sodexo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import br.com.jansenfelipe.androidmask.MaskEditTextChangedListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorlenex.sodexo.R;
import com.lorlenex.sodexo.dao.Database;
import com.lorlenex.sodexo.model.Card;
import com.lorlenex.sodexo.service.AppServices;
import com.lorlenex.sodexo.util.Mask;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.realm.Realm;

public class NewCardActivity extends BaseActivity {

    @Bind(R.id.editTextCardNumber) MaterialEditText editTextCardNumber;
    @Bind(R.id.editTextDocument) MaterialEditText editTextDocument;

    /**
     * Unmasked input values. verifyInputs sets them, and the success path reads them after the
     * service replies.
     */
    String cardNumber;
    String document;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_card);
        ButterKnife.bind(this);
        setUpToolBar(R.string.newCard, true);

        // The masks format the input while the user types; for example, eleven document digits
        // appear as ###.###.###-##.
        editTextDocument.addTextChangedListener(new MaskEditTextChangedListener("###.###.###-##", editTextDocument));
        editTextCardNumber.addTextChangedListener(new MaskEditTextChangedListener("####.####.####.####", editTextCardNumber));
    }

    @OnClick(R.id.buttonSaveCard)
    void saveCard() {
        if(verifyInputs()) {
            showProgressDialog(R.string.savingCard);
            // The returned Card is not used; a successful reply only gates the save.
            AppServices.getTransactions(NewCardActivity.this, cardNumber, document, new AppServices.OnTransactions() {
                @Override
                public void onSuccess(Card card) {
                    dismissProgressDialog();
                    saveCardOnDatabase();
                }

                @Override
                public void onFailure(String message) {
                    dismissProgressDialog();
                    alertDialog(message);
                }

                @Override
                public void onConnectionFailure() {
                    dismissProgressDialog();
                    alertDialog(R.string.connectionError);
                }
            });
        }
    }

    private void saveCardOnDatabase() {
        Realm realmObj = Realm.getDefaultInstance();
        Database.addCard(realmObj, cardNumber, document);
        Intent returnIntent = new Intent();
        // The returned intent is empty, so the caller learns only the result code.
        setResult(Activity.RESULT_OK,returnIntent);
        finish();
    }

    private boolean verifyInputs() {
        boolean valid = false;
        // Only emptiness is checked after trimming and unmasking; length and digit count are not
        // validated.
        cardNumber = Mask.unmask(editTextCardNumber.getText().toString().trim());
        document =  Mask.unmask(editTextDocument.getText().toString().trim());
        // The card number is checked first, so only one alert is shown at a time.
        if(TextUtils.isEmpty(cardNumber)) {
            alertDialog(R.string.emptyCard);
        } else if(TextUtils.isEmpty(document)) {
            alertDialog(R.string.emptyDocument);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
