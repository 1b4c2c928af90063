/*
 * Holds a link string and a flag marking it as an app link. toString prints "Applink(x)" or
 * "Unclassified(x)", and drops the parentheses when the link is null.
 */
package app.core.common.shared.support.misc;

public final class LinkClassification {
    public final boolean applink;
    public final String link;

    public LinkClassification(String link, boolean applink, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.link = link;
        this.applink = applink;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.applink ? "Applink" : "Unclassified");
        sb.append(this.link != null ? "(" + this.link + ")" : "");
        return sb.toString();
    }
}
