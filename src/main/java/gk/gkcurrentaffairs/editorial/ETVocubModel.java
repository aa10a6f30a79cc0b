/*
 * Holds one saved vocabulary word with its meaning and a date kept as text. Extending
 * BaseAdModelClass lets one list hold both words and ad slots. WordsActivity shows the word as the
 * row title, and the meaning and date as the subtitle.
 */
package gk.gkcurrentaffairs.editorial;

import com.midanix.model.BaseAdModelClass;

/**
 * A saved word; modelId 1 marks a native-ad slot.
 */
public class ETVocubModel extends BaseAdModelClass {
    private int id;
    private String word;
    private String meaning;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
