package com.landelio;

/**
 * A design code (7 default, 10002 GK, 10003 self study), or one resource id per design for
 * MCQTemplate to pick from; 0 means unset.
 */
public class MCQTheme {

    private int design, mockDefault, mockDesignGk, mockDesignSelfStudy;

    public int getDesign() {
        return design;
    }

    public MCQTheme setDesign(int design) {
        this.design = design;
        return this;
    }

    public int getMockDefault() {
        return mockDefault;
    }

    public MCQTheme setMockDefault(int mockDefault) {
        this.mockDefault = mockDefault;
        return this;
    }

    public int getMockDesignGk() {
        return mockDesignGk;
    }

    public MCQTheme setMockDesignGk(int mockDesignGk) {
        this.mockDesignGk = mockDesignGk;
        return this;
    }

    public int getMockDesignSelfStudy() {
        return mockDesignSelfStudy;
    }

    public MCQTheme setMockDesignSelfStudy(int mockDesignSelfStudy) {
        this.mockDesignSelfStudy = mockDesignSelfStudy;
        return this;
    }
}
