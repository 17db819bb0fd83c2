/*
 * Dispatches a deep link, given its path and host, to exactly one LinkListener callback. The
 * constructor splits the path into segments and registers the routes in a fixed order. route()
 * asks each route in turn and runs the first that matches, falling back to onDefaultRoute with the
 * email and verification code read from the path. The routes are inner classes that share the
 * router's path, host, login flag, session and account store, so the registration order sets their
 * priority. For example, a link with a blank host is taken by DomainRoute before any path check.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LinkRouter {
  private static final String TAG = "tl";

  final PathParser path;
  final String host;
  final boolean loggedIn;
  final SessionManager session;
  final AccountStore verifier;
  final LinkListener listener;
  private final List<Route> routes = new ArrayList<>();

  public LinkRouter(String path, String host, boolean loggedIn, SessionManager session,
      AccountStore verifier, LinkListener listener) {
    this.path = new PathParser(path);
    this.host = host;
    this.session = session;
    this.verifier = verifier;
    this.loggedIn = loggedIn;
    this.listener = listener;
    // The routes must be registered before route() is called, and the order they are added in is
    // the order they are tried.
    registerRoutes();
  }

  private void registerRoutes() {
    routes.add(new DomainRoute());
    routes.add(new LoginRoute());
    routes.add(new GroupVerificationRoute());
    routes.add(new EmailRoute());
    routes.add(new MainServiceRoute());
    routes.add(new DetailRoute());
    routes.add(new SharedFolderRoute());
    routes.add(new BuyRoute());
  }

  public void route() {
    for (Route route : routes) {
      if (route.matches()) {
        route.handle();
        // Only the first matching route runs; the default callback fires only when none match.
        return;
      }
    }
    listener.onDefaultRoute(getEmail(), getVerificationCode());
  }

  void showVerification() {
    listener.onVerification(getEmail(), getVerificationCode());
  }

  String getEmail() {
    try {
      // The email is the segment after "email" or "#email", percent-decoded, or "" when absent.
      return URLDecoder.decode(path.getSegmentAfter(EMAIL_KEYS), "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return "";
    }
  }

  String getVerificationCode() {
    return path.getSegmentAfter("group_verification_code");
  }

  /**
   * Keys are compared case-insensitively against whole segments.
   */
  static final String[] EMAIL_KEYS = new String[] { "email", "#email" };
  static final String[] DETAIL_KEYS = new String[] { "detail", "#detail" };
  static final String[] SHARED_FOLDER_KEYS = new String[] { "sharedFolder" };
  static final String[] DOMAINS = new String[] {
      "securevault.example",
      "vault.example",
      "vlt.example",
      "vlt-link.example",
      "mainservice"
  };

  static class PathParser {
    private final String[] segments;
    private final String rawPath;

    PathParser(String path) {
      this.rawPath = StringUtil.isNotBlank(path) ? path : "";
      // split drops trailing empty strings but keeps a leading one, so "/email/a%40b.c/" gives
      // ["", "email", "a%40b.c"].
      this.segments = StringUtil.isNotBlank(path) ? path.split("/") : new String[0];
    }

    boolean hasSegment(String... keys) {
      return indexOfSegment(keys) != -1;
    }

    private int indexOfSegment(String... keys) {
      for (int i = 0, l = segments.length; i < l; i++) {
        for (String key : keys) {
          if (key.equalsIgnoreCase(segments[i])) return i;
        }
      }
      return -1;
    }

    String getSegmentAfter(String... keys) {
      // A missing key gives -1 + 1 = 0, which the index > 0 test turns into ""; a key in the last
      // segment also yields "".
      int index = indexOfSegment(keys) + 1;
      return (index > 0 && index < segments.length) ? segments[index] : "";
    }
  }

  interface Route {
    boolean matches();
    void handle();
  }

  class DomainRoute implements Route {
    @Override public boolean matches() {
      // Matches when the path or host is blank or the host is neither a listed domain nor a
      // subdomain of one. "app.vault.example" is accepted as a known domain; "myvault.example" is
      // not, so the link only gets an empty default route.
      if (StringUtil.isBlank(path.rawPath) || StringUtil.isBlank(host)) return true;
      String hostName = host.toLowerCase(Locale.ROOT);
      for (String domain : DOMAINS) if (matchesDomain(hostName, domain)) return false;
      return true;
    }

    private boolean matchesDomain(String hostName, String domain) {
      String name = domain.toLowerCase(Locale.ROOT);
      return hostName.equals(name) || hostName.endsWith("." + name);
    }

    @Override public void handle() {
      listener.onDefaultRoute("", "");
    }
  }

  class LoginRoute implements Route {
    @Override public boolean matches() {
      // A true loggedIn flag alone makes this match, so for a logged-in router no route registered
      // after this one is reached.
      return loggedIn || needsVerification();
    }

    boolean needsVerification() {
      // Without an email in the path, the session's default account is checked instead.
      String email = StringUtil.isNotBlank(getEmail()) ? getEmail() : session.getDefaultAccount();
      return !verifier.hasAccount(email);
    }

    @Override public void handle() {
      showVerification();
    }
  }

  class GroupVerificationRoute implements Route {
    @Override
    public boolean matches() {
      // Both the email and the group verification code must be present in the path.
      return StringUtil.isNotBlank(getEmail()) && StringUtil.isNotBlank(getVerificationCode());
    }

    @Override
    public void handle() {
      // The current session is ended before the listener receives the email and code.
      session.logout();
      listener.onDefaultRoute(getEmail(), getVerificationCode());
    }
  }

  class EmailRoute implements Route {
    @Override public boolean matches() {
      // Matches whenever the session does not report the link's email as the current account.
      return !session.isCurrentAccount(getEmail());
    }

    @Override public void handle() {
      session.logout();
      listener.onEmailVerification(getEmail());
    }
  }

  class MainServiceRoute implements Route {
    @Override public boolean matches() {
      // Exact, case-sensitive host comparison, unlike the lower-cased check in DomainRoute.
      return "mainservice".equals(host);
    }

    @Override public void handle() {
      listener.onMainService();
    }
  }

  class DetailRoute implements Route {
    @Override public boolean matches() {
      return path.hasSegment(DETAIL_KEYS);
    }

    @Override public void handle() {
      // uid is "" when the key is the last segment.
      String uid = path.getSegmentAfter(DETAIL_KEYS);
      listener.onDetail(uid);
    }
  }

  class SharedFolderRoute implements Route {
    @Override public boolean matches() {
      return path.hasSegment(SHARED_FOLDER_KEYS);
    }

    @Override public void handle() {
      String uid = path.getSegmentAfter(SHARED_FOLDER_KEYS);
      listener.onSharedFolder(uid);
    }
  }

  class BuyRoute implements Route {
    @Override public boolean matches() {
      // A plain substring test on the raw path, so any path containing "buy" anywhere matches.
      return path.rawPath.contains("buy");
    }

    @Override public void handle() {
      listener.onBuy();
    }
  }

  public interface LinkListener {
    void onEmailVerification(String email);
    void onSharedFolder(String uid);
    void onVerification(String email, String code);
    void onDefaultRoute(String email, String code);
    void onDetail(String uid);
    void onMainService();
    void onBuy();
  }
}
