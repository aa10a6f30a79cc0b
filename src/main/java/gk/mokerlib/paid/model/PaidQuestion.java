package gk.mokerlib.paid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A question of a paid mock test in both languages. questType: 1 single choice, 2 subjective,
 * 3 multiple choice. The answer stays on the server, which marks the test.
 */
public class PaidQuestion {

    private int id;
    @SerializedName("quest_type")
    private int questType;
    @SerializedName("question_eng")
    private String optionQuestionEng;
    @SerializedName("question_hin")
    private String optionQuestionHin;
    @SerializedName("options_eng")
    private List<String> optionsEng;
    @SerializedName("options_hin")
    private List<String> optionsHin;

    public int getId() {
        return id;
    }

    public int getQuestType() {
        return questType;
    }

    public String getOptionQuestionEng() {
        return optionQuestionEng;
    }

    public String getOptionQuestionHin() {
        return optionQuestionHin;
    }

    public List<String> getOptionsEng() {
        return optionsEng;
    }

    public List<String> getOptionsHin() {
        return optionsHin;
    }
}
