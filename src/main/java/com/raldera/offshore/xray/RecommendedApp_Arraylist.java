package com.raldera.offshore.xray;

/** One recommended app: its name, its store link and the name of its icon drawable. */
public class RecommendedApp_Arraylist {
    final String name;
    final String link;
    final String icon;

    public RecommendedApp_Arraylist(String name, String link, String icon) {
        this.name = name;
        this.link = link;
        this.icon = icon;
    }
}
