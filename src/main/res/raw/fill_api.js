// Fill functions that the in-app browser calls by name (KeeperFill, WebAutoFill).
(function () {
  function inputs() {
    return Array.prototype.filter.call(document.querySelectorAll('input'), function (e) {
      return e.type !== 'hidden' && !e.disabled && e.offsetParent !== null;
    });
  }
  function passwords() { return inputs().filter(function (e) { return e.type === 'password'; }); }
  function textBefore(pw) {
    var all = inputs(), i = all.indexOf(pw), e;
    for (i = i - 1; i >= 0; i--) {
      e = all[i];
      if (/^(text|email|tel|)$/.test(e.type)) return e;
    }
    return null;
  }
  function set(e, v) {
    if (!e) return false;
    e.focus();
    e.value = v;
    e.dispatchEvent(new Event('input', { bubbles: true }));
    e.dispatchEvent(new Event('change', { bubbles: true }));
    return true;
  }
  function find(re) {
    return inputs().filter(function (e) {
      return re.test((e.name || '') + ' ' + (e.id || '') + ' ' + (e.autocomplete || '') + ' ' + (e.placeholder || ''));
    })[0] || null;
  }
  // bit 0 credit card form, bit 1 login form, bit 2 change password form, bit 3 input active
  window.kDetect = function () {
    var bits = 0, p = passwords();
    if (find(/cc-number|card.?num|ccn/i)) bits |= 1;
    if (p.length === 1) bits |= 2;
    if (p.length >= 2) bits |= 4;
    var a = document.activeElement;
    if (a && (a.tagName === 'INPUT' || a.tagName === 'TEXTAREA')) bits |= 8;
    return bits;
  };
  window.getFocusedFieldInputType = function () {
    var a = document.activeElement;
    return a && a.tagName === 'INPUT' ? a.type : '';
  };
  window.executeAutoFill = function (text) {
    var a = document.activeElement;
    return set(a && (a.tagName === 'INPUT' || a.tagName === 'TEXTAREA') ? a : null, text) ? 1 : 0;
  };
  window.executeLoginFill = function (login, password) {
    var p = passwords()[0];
    if (!p) return 0;
    set(textBefore(p), login);
    return set(p, password) ? 1 : 0;
  };
  window.executePasswordChangeFill = function (current, next) {
    var p = passwords();
    if (p.length < 2) return 0;
    set(p[0], current);
    for (var i = 1; i < p.length; i++) set(p[i], next);
    return 1;
  };
  window.executeCreditCardFill = function (card) {
    if (!card) return 0;
    var n = 0;
    if (set(find(/cc-number|card.?num|ccn/i), card.ccn || '')) n++;
    if (set(find(/cc-exp|expir/i), card.expiration || '')) n++;
    if (set(find(/cc-csc|cvv|cvc|ccv|security.?code/i), card.ccv || '')) n++;
    if (set(find(/cc-name|name.?on.?card|card.?holder/i), card.name_on_card || '')) n++;
    return n > 0 ? 1 : 0;
  };
})();
