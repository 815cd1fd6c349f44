// Stand-in for the leasing provider's maintenance-package page (not app code), served by
// BackendStandIn under finance/ (the address the app's configuration gives that page).
//  - POST finance/ with the form the app sends (customer and vehicle fields): the offer page for
//    that vehicle, a form on which the user picks the contract period and the mileage per year and
//    applies (it posts to finance/success); the application is kept under a reference.
//  - POST finance/success with the reference and the choices: the contract is concluded and its page
//    shows it in the fields the app reads (metacompleteddatetime, price_price, contractperiod,
//    milageperyear): the time of the application, the monthly fee worked out from the period, the
//    mileage per year and the car's mileage, the period and the mileage per year.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class LeasingStandIn {
    private static final List<Integer> PERIODS = List.of(12, 24, 36, 48);

    private final Map<String, Map<String, String>> applications = new HashMap<>();
    private long nextReference = 1;

    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/finance/?", "").replaceAll("/$", "");
            if (!exchange.getRequestMethod().equals("POST")) {
                page(exchange, 405, "Not allowed", "<p>The page takes a form.</p>");
                return;
            }
            Map<String, String> form = BackendStandIn.parseForm(new String(BackendStandIn.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            if (path.isEmpty()) {
                offer(exchange, form);
            } else if (path.equals("success")) {
                conclude(exchange, form);
            } else {
                page(exchange, 404, "Not found", "<p>" + escape(path) + "</p>");
            }
        } finally {
            exchange.close();
        }
    }

    /** The offer for the vehicle the app sent: the form to choose period and mileage per year. */
    private void offer(HttpExchange exchange, Map<String, String> form) throws IOException {
        String vin = form.getOrDefault("vehiclenumber", "");
        if (vin.isEmpty()) {
            page(exchange, 400, "No vehicle", "<p>The vehicle identification number is missing.</p>");
            return;
        }
        String reference;
        synchronized (this) {
            reference = String.valueOf(nextReference++);
            applications.put(reference, form);
        }
        StringBuilder periods = new StringBuilder();
        for (int months : PERIODS) {
            periods.append("<option value=\"").append(months).append("\">").append(months).append(" months</option>");
        }
        page(exchange, 200, "Maintenance package",
                "<p>" + escape(form.getOrDefault("firstname", "") + " " + form.getOrDefault("lastname", "")) + "</p>"
                + "<p>Vehicle " + escape(vin) + " (" + escape(form.getOrDefault("modelcode", "")) + "), "
                + escape(form.getOrDefault("milagecurrent", "0")) + " km</p>"
                + "<form method=\"post\" action=\"success\">"
                + "<input type=\"hidden\" name=\"application\" value=\"" + reference + "\">"
                + "<select name=\"contractperiod\">" + periods + "</select>"
                + "<input type=\"number\" name=\"milageperyear\" value=\"\">"
                + "<input type=\"submit\" value=\"Apply\"></form>");
    }

    /** The contract for a kept application with the chosen period and mileage per year. */
    private void conclude(HttpExchange exchange, Map<String, String> form) throws IOException {
        Map<String, String> application;
        synchronized (this) {
            application = applications.remove(form.getOrDefault("application", ""));
        }
        if (application == null) {
            page(exchange, 404, "Unknown application", "<p>No such application.</p>");
            return;
        }
        int months;
        int mileagePerYear;
        try {
            months = Integer.parseInt(form.getOrDefault("contractperiod", ""));
            mileagePerYear = Integer.parseInt(form.getOrDefault("milageperyear", ""));
        } catch (NumberFormatException e) {
            months = -1;
            mileagePerYear = -1;
        }
        if (!PERIODS.contains(months) || mileagePerYear < 5000 || mileagePerYear > 60000) {
            synchronized (this) {
                applications.put(form.get("application"), application);
            }
            page(exchange, 400, "Check your choice", "<p>Pick a period of 12 to 48 months and 5,000 to 60,000 km a year.</p>");
            return;
        }
        int mileage;
        try {
            mileage = (int) Double.parseDouble(application.getOrDefault("milagecurrent", "0"));
        } catch (NumberFormatException e) {
            mileage = 0;
        }
        // 9.90 a month, 2.50 per 1,000 km a year, 1.00 per 10,000 km the car has run, less 0.50 for
        // each year of the period after the first.
        double fee = 9.90 + 2.50 * mileagePerYear / 1000.0 + 1.00 * (mileage / 10000) - 0.50 * (months / 12 - 1);
        page(exchange, 200, "Application received",
                "<p>Your maintenance package has been applied for.</p>"
                + "<form>"
                + field("metacompleteddatetime", new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date()))
                + field("price_price", String.format(Locale.GERMANY, "%.2f", fee))
                + field("contractperiod", String.valueOf(months))
                + field("milageperyear", String.valueOf(mileagePerYear))
                + field("vehiclenumber", application.get("vehiclenumber"))
                + "</form>");
    }

    private static String field(String name, String value) {
        return "<input type=\"text\" readonly name=\"" + name + "\" value=\"" + escape(value) + "\">";
    }

    static void page(HttpExchange exchange, int status, String title, String body) throws IOException {
        byte[] bytes = ("<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title) + "</h1>"
                + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
