/*
 * Holds the payment dialog strings in English, Spanish and Portuguese and returns the one for the
 * device language. The constructor fills one key-to-text map per language and registers each map
 * under a two-letter code in lang_map. getDialogText picks a map by the language reported by
 * NPayInfoHelper, falls back to English, and looks the key up in that map. getPurchaseMessage
 * chains several of these texts with caller values into an HTML purchase summary.
 */
package io.npay.custom_view;

import io.npay.resources.NPayInfoHelper;

import java.util.HashMap;

public class NPayDialogTexts {
	
	/**
	 * Raw HashMaps from text id to displayed text. All three language maps carry the same set of
	 * keys, so any key present in one language can be looked up in whichever language is chosen.
	 */
	HashMap en_msg_map = new HashMap();
	HashMap es_msg_map = new HashMap();
	HashMap pt_msg_map = new HashMap();
	/**
	 * Maps a language code ("en", "es" or "pt") to one of the three text maps; getDialogText casts
	 * its values back to HashMap.
	 */
	HashMap lang_map = new HashMap();
	
	/**
	 * Every instance rebuilds all three maps from scratch. The msg_purchase_details values hold
	 * HTML markup and end with a space or a line break, so caller values can be joined to them
	 * directly.
	 */
	public NPayDialogTexts() {
		// ENGLISH
		en_msg_map.put("button_ok", "OK");
		en_msg_map.put("msg_loading", "Loading...");
		en_msg_map.put("msg_checking_subscription", "Checking Subscription Status...");
		// getPurchaseMessage chains the four details fragments in order 0 to 3; fragments 1 to 3
		// begin with double breaks that separate them from the value before.
		en_msg_map.put("msg_purchase_details0", "<b>Name:</b> ");
		en_msg_map.put("msg_purchase_details1", "<br/><br/><b>Description:</b> ");
		en_msg_map.put("msg_purchase_details2", "<br/><br/><b>Price:</b> ");
		en_msg_map.put("msg_purchase_details3", "<br/><br/><b>Payment Method:</b><br/>");
		en_msg_map.put("title_purchase_details", "Purchase Details");
		en_msg_map.put("msg_info_request", "Please try again.");
		en_msg_map.put("title_info_request", "Information Request Error");
		en_msg_map.put("msg_purchase_request_error", "There was a problem making the request.");
		en_msg_map.put("title_purchase_request_error", "Request error");
		en_msg_map.put("msg_purchase_success", "Your purchase went through!");
		en_msg_map.put("title_purchase_success", "Purchase made");
		en_msg_map.put("msg_purchase_failed", "There was a problem with the purchase.");
		en_msg_map.put("title_purchase_failed", "Purchase was unsuccessful");
		en_msg_map.put("msg_network_not_found", "Not available networks are detected, turn your Internet connection to continue.");
		en_msg_map.put("title_network_not_found", "No Internet conection");
		en_msg_map.put("msg_register", "Log in to continue.");
		en_msg_map.put("title_register", "Log in");
		en_msg_map.put("msg_catalog_not_found", "The catalog is not available. Try again later.");
		en_msg_map.put("title_catalog_not_found", "Unable to find catalog");
		en_msg_map.put("msg_purchases_not_found", "The list of purchased items is not available. Try again later.");
		en_msg_map.put("title_purchases_not_found", "Unable to find purchases");
		
		// BUTTONS
		en_msg_map.put("btn_accept", "OK");
		en_msg_map.put("btn_cancel", "Cancel");
		en_msg_map.put("btn_login", "Log in");
		en_msg_map.put("btn_close", "Close");
		en_msg_map.put("btn_exit", "Exit");

		// ENTER MSISDN, PIN
		en_msg_map.put("pin_dialog_msisdn",	"Phone Number");
		en_msg_map.put("pin_dialog_title", "Insert your information");
		en_msg_map.put("pin_dialog_wrong_number_format", "Wrong Phone Number format");
		en_msg_map.put("pin_dialog_pin", "Pin");
		en_msg_map.put("pin_dialog_insert_pin", "Confirming PIN");
		en_msg_map.put("pin_dialog_insert_pin_error", "Wrong Pin format");
		en_msg_map.put("pin_dialog_validate_pin_ok", "Successful Pin validation");
		en_msg_map.put("pin_dialog_validate_pin_error", "Invalid Pin, try again");
				
		// SPANISH
		es_msg_map.put("button_ok", "Aceptar");
		es_msg_map.put("msg_loading", "Cargando...");
		es_msg_map.put("msg_checking_subscription", "Validando Suscripci\u00f3n...");
		es_msg_map.put("msg_purchase_details0", "<b>Nombre:</b> ");
		es_msg_map.put("msg_purchase_details1", "<br/><br/><b>Descripci\u00f3n:</b> ");
		es_msg_map.put("msg_purchase_details2", "<br/><br/><b>Precio:</b> ");
		es_msg_map.put("msg_purchase_details3", "<br/><br/><b>M\u00e9todo de pago:</b><br/>");
		es_msg_map.put("title_purchase_details", "Detalles de Compra");
		es_msg_map.put("msg_info_request", "Intente de nuevo por favor.");
		es_msg_map.put("title_info_request", "Error al obtener los datos");
		es_msg_map.put("msg_purchase_request_error", "Hubo un problema al enviar la petici\u00f3n de compra.");
		es_msg_map.put("title_purchase_request_error", "Error en la petici\u00f3n");
		es_msg_map.put("msg_purchase_success", "\u00a1Felicidades, tu compra fue exitosa!");
		es_msg_map.put("title_purchase_success", "Compra exitosa");
		es_msg_map.put("msg_purchase_failed", "Hubo un problema con la compra. Intenta m\u00e1s tarde.");
		es_msg_map.put("title_purchase_failed", "Fall\u00f3 la compra");
		es_msg_map.put("msg_network_not_found", "No se detectan redes disponibles. Enciende la conexi\u00f3n a Internet para continuar.");
		es_msg_map.put("title_network_not_found", "Sin conexi\u00f3n a Internet");
		es_msg_map.put("msg_register", "Inicie sesi\u00f3n para continuar.");
		es_msg_map.put("title_register", "Log in");
		es_msg_map.put("msg_catalog_not_found", "El cat\u00e1logo no esta disponible. Intente m\u00e1s tarde.");
		es_msg_map.put("title_catalog_not_found", "Cat\u00e1logo no encontrado");
		es_msg_map.put("msg_purchases_not_found", "La lista de productos comprados no est\u00e1 disponible. Intente m\u00e1s tarde.");
		es_msg_map.put("title_purchases_not_found", "Cat\u00e1logo no encontrado");

		// ENTER MSISDN, PIN
		es_msg_map.put("pin_dialog_msisdn",	"N\u00famero de tel\u00e9fono");
		es_msg_map.put("pin_dialog_title", "Ingrese sus datos");
		es_msg_map.put("pin_dialog_wrong_number_format", "Formato de N\u00famero Telef\u00f3nico incorrecto");
		es_msg_map.put("pin_dialog_pin", "Pin");
		es_msg_map.put("pin_dialog_insert_pin", "Confirmando PIN");
		es_msg_map.put("pin_dialog_insert_pin_error", "Formato de Pin incorrecto");
		es_msg_map.put("pin_dialog_validate_pin_ok", "Pin validado correctamente");
		es_msg_map.put("pin_dialog_validate_pin_error", "Pin inv\u00e1lido, intente nuevamente");

		// BUTTONS
		es_msg_map.put("btn_accept", "Aceptar");
		es_msg_map.put("btn_cancel", "Cancelar");
		es_msg_map.put("btn_login", "Iniciar sesi\u00f3n");
		es_msg_map.put("btn_close", "Cerrar");
		es_msg_map.put("btn_exit", "Salir");
		
		// PORTUGUESE
		
		pt_msg_map.put("button_ok", "Assinar");
		pt_msg_map.put("msg_loading", "Carregando...");
		pt_msg_map.put("msg_checking_subscription", "Validando Subscri\u00e7\u00e3o...");
		pt_msg_map.put("msg_purchase_details0", "<b>Nome:</b> ");
		pt_msg_map.put("msg_purchase_details1", "<br/><br/><b>Descri\u00e7\u00e3o:</b> ");
		pt_msg_map.put("msg_purchase_details2", "<br/><br/><b>Pre\u00e7o:</b> ");
		pt_msg_map.put("msg_purchase_details3", "<br/><br/><b>Forma de pagamento:</b><br/>");
		pt_msg_map.put("title_purchase_details", "Detalhes da Compra");
		pt_msg_map.put("msg_info_request", "Tente novamente, por favor.");
		pt_msg_map.put("title_info_request", "Erro ao obter os dados");
		pt_msg_map.put("msg_purchase_request_error", "Houve um problema ao enviar a solicita\u00e7\u00e3o da compra.");
		pt_msg_map.put("title_purchase_request_error", "Erro na solicita\u00e7\u00e3o.");
		pt_msg_map.put("msg_purchase_success", "Sua compra foi efetuada com sucesso!");
		pt_msg_map.put("title_purchase_success", "Compra efetuada com sucesso");
		pt_msg_map.put("msg_purchase_failed", "Houve um problema com a compra. Tente mais tarde.");
		pt_msg_map.put("title_purchase_failed", "Falha na compra");
		pt_msg_map.put("msg_network_not_found", "N\u00e3o foi detectada nenhuma rede. Conecte-se \u00e0 internet para continuar.");
		pt_msg_map.put("title_network_not_found", "Sem conex\u00e3o com a Internet");
		pt_msg_map.put("msg_register", "Inicie a se\u00e7\u00e3o para continuar.");
		pt_msg_map.put("title_register", "Log in");
		pt_msg_map.put("msg_catalog_not_found", "O cat\u00e1logo n\u00e3o est\u00e1 dispon\u00edvel. Tente mais tarde.");
		pt_msg_map.put("title_catalog_not_found", "Cat\u00e1logo n\u00e3o encontrado");
		pt_msg_map.put("msg_purchases_not_found", "A lista de produtos comprados n\u00e3o est\u00e1 dispon\u00edvel. Tente mais tarde.");
		pt_msg_map.put("title_purchases_not_found", "Cat\u00e1logo n\u00e3o encontrado");
		
		// ENTER MSISDN, PIN
		pt_msg_map.put("pin_dialog_msisdn",	"N\u00famero De Telefone");
		pt_msg_map.put("pin_dialog_title", "Insira suas informa\u00e7\u00f5es");
		pt_msg_map.put("pin_dialog_wrong_number_format", "Formato de n\u00famero de telefone errado");
		pt_msg_map.put("pin_dialog_pin", "Pin");
		pt_msg_map.put("pin_dialog_insert_pin", "Confirmar Senha");
		pt_msg_map.put("pin_dialog_insert_pin_error", "Formato Pin errado");
		pt_msg_map.put("pin_dialog_validate_pin_ok", "Pin validados corretamente");
		pt_msg_map.put("pin_dialog_validate_pin_error", "Pin inv\u00e1lido, tente novamente");
		
		// BUTTONS
		pt_msg_map.put("btn_accept", "Assinar");
		pt_msg_map.put("btn_cancel", "Cancelar");
		pt_msg_map.put("btn_login", "Iniciar se\u00e7\u00e3o");
		pt_msg_map.put("btn_close", "Encerrar");
		pt_msg_map.put("btn_exit", "Sair");
		
		// ADDING LANG TO MSG MAP
		lang_map.put("en", en_msg_map);
		lang_map.put("es", es_msg_map);
		lang_map.put("pt", pt_msg_map);
	}
	
	// DIALOG TEXTS
	public String getDialogText(String text_id) {
		String default_lang = "en";
		HashMap texts_by_lang_hash;
		Object dialog_text;
		// The language is queried anew on each call rather than stored in the instance.
		String lang = NPayInfoHelper.getSystemLanguage();
		
		// HashMap.containsKey accepts null and returns false for it, so a null language also falls
		// through to English.
		if (lang_map.containsKey(lang)) {
			texts_by_lang_hash = (HashMap) lang_map.get(lang);
		}
		else {
			// English by default
			texts_by_lang_hash = (HashMap) lang_map.get(default_lang);
		}
		
		// There is no per-key fallback to English. An id absent from the chosen map yields null
		// here, and toString below then throws NullPointerException. For example,
		// getDialogText("btn_ok") fails, since only "btn_accept" and "button_ok" exist.
		dialog_text = texts_by_lang_hash.get(text_id);
		
		return dialog_text.toString();
	}

	/**
	 * Example in English: item_name "Gems", desc "100 gems", price "$1" and credit_card_counter 2
	 * give "<b>Name:</b> Gems<br/><br/><b>Description:</b> 100 gems<br/><br/><b>Price:</b>
	 * $1<br/><br/><b>Payment Method:</b><br/>". Each getDialogText call here looks up the language
	 * separately.
	 */
	public String getPurchaseMessage(String item_name, String desc, String price, int credit_card_counter) {
		String custom_msg = getDialogText("msg_purchase_details0") + item_name + NPayDialogTexts.this.getDialogText("msg_purchase_details1") + desc + NPayDialogTexts.this.getDialogText("msg_purchase_details2") + price;
		// The Payment Method heading is appended only when there is more than one card. A counter
		// of 0, 1 or a negative value ends the text with a single "<br/>" instead.
		if (credit_card_counter > 1) {
			custom_msg += getDialogText("msg_purchase_details3");
		}
		else {
			custom_msg += "<br/>";
		}
		
		return custom_msg;
	}
}
