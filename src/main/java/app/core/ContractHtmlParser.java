package app.core;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.core.ContractWebBridge.FormField;

/**
 * Reads the contract fields out of the landing page's markup: every input element whose name is
 * one of the FormField names gives that field its value.
 */
public final class ContractHtmlParser {

    private static final Pattern INPUT = Pattern.compile("<input\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern NAME = Pattern.compile("\\bname\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern VALUE = Pattern.compile("\\bvalue\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.CASE_INSENSITIVE);

    private ContractHtmlParser() {
    }

    /**
     * True when the markup holds a form to read.
     */
    public static boolean isValid(String html) {
        return html != null && html.toLowerCase().contains("<form");
    }

    public static Map<FormField, String> parse(String html) {
        Map<FormField, String> fields = new EnumMap<>(FormField.class);
        Matcher input = INPUT.matcher(html);
        while (input.find()) {
            String element = input.group();
            Matcher name = NAME.matcher(element);
            if (!name.find()) {
                continue;
            }
            Matcher value = VALUE.matcher(element);
            String text = value.find() ? value.group(1) : "";
            for (FormField field : FormField.values()) {
                if (field.matches(name.group(1))) {
                    fields.put(field, text);
                }
            }
        }
        return fields;
    }
}
