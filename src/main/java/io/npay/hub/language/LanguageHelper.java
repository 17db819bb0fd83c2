/*
 * Supplies the user-facing text for subscription, cancellation and PIN dialogs in Spanish,
 * Portuguese or English, chosen from the device's system language. The language name is read once
 * when an instance is created, and most getters compare it, ignoring case, against three stored
 * language names. Most getters write the matching translation into their own field and return that
 * field, so the field's initial value is the fallback when no language matches. Some fallbacks are
 * English and others Spanish. No call order is needed, and the language never changes for an
 * instance.
 */
package io.npay.hub.language;

import android.content.res.Resources;
import android.util.Log;

public class LanguageHelper {
	/**
	 * Names the system language is compared against. They are the native lowercase spellings that
	 * getDisplayLanguage gives on a device set to that language, and matching ignores case, so
	 * "English" still matches.
	 */
	private String portuguese ="português";
	private String spanish = "español";
	private String english = "english";
	/**
	 * The initial values are the texts returned when the language matches none of the three names.
	 * This first group is in English, and the fields from subscribedTo down are in Spanish.
	 */
	private String  loadingMessage ="Loading...";
	private String  subscriptionMessage =  "Subscribe to: ";
	private String  cancelMessage =  "Cancel subscription: ";
	private String  creatingSub ="Processing Request..." ;
	private String  cancellingSub =  "Cancelling Subscription...";
	private String  cancelSuccess =  "Subscription canceled.";
	private String  serviceUnavailable ="Service Unavailable." ;
	private String  subSuccess ="Subscription created";
	private String  existSub = "Subscription already exists";
	private String subscribedTo ="Acabas de suscribirte a" ;
	private String joinTo ="Únete a ";
	private String price = "Costo del Servicio";
	private String currency = "Moneda" ;
	private String frecuency ="Frecuencia de cobro" ;
	private String titleDialog = "Suscripción exitosa";
	private String titleRecivedPin ="Detectando automáticamente el pin, si no es así por favor ingresala aquí manualmente.";
	private String askCancelSuscription ="Realmente deseas cancelar tu suscripción a: ";
	private String titleDialogCancelSuscription = "Confirmar Cancelación";
	private String confirmPurchase= "Por favor confirma tu compra:";
	private String existSubBefore ="La suscripción está en proceso" ;
	private String titleDialogoCancel= "Cancelación exitosa";
	private String titleDialogDetailSuscription= "Detalles de suscripción";
	private String terms = "Términos y condiciones del cobro";
	private String chargeSubscription = "El cobro será descontado de tu saldo o cargado en tu factura mensual.";
	private String taxes = "más impuestos";
	private String digits = "4 digitos";
	private String infoCancel= "Para cancelar consulta tu aplicación";
	
	/**
	 * Resolved once, before the constructor body runs: the display name of the system
	 * configuration's locale, written in the default locale's own language, e.g. "español" on a
	 * Spanish device. It is never reassigned, so a language change after construction is only seen
	 * by a new instance.
	 */
	private String language = Resources.getSystem().getConfiguration().locale.getDisplayLanguage();
	
	
	public LanguageHelper(){


		
		// Logs the detected name at info level, so a name that matches none of the three stored
		// names can be spotted in the log output.
		Log.i("IDIOMA", language);
	}
	
	/**
	 * Returns the hint about where to cancel. The Portuguese and English branches overwrite
	 * infoCancel; otherwise the Spanish initial text is returned.
	 */
	public String getInfoCancel() {
		
		
		if(infoCancel.equalsIgnoreCase(spanish))
		{
			digits ="Para cancelar consulta tu aplicación";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			infoCancel= "Para cancelamiento consulte seu aplicativo";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			infoCancel= "To cancel, check your app";
		}
		
		return infoCancel;
	}

	/**
	 * Label for a four-digit code. An unmatched language gets the Spanish initial text.
	 */
	public String getDigits() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			digits ="4 digitos";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			digits= "4 dígito";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			digits= "4 digits";
		}
		
		return digits;
	}
	
	/**
	 * Each matched branch returns an "included taxes" phrase. Only an unmatched language gets the
	 * initial text "más impuestos", which has a different meaning.
	 */
	public String getTaxes() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			taxes ="impuestos incluidos.";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			taxes= "taxas incluídas.";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			taxes= "taxes included.";
		}
		
		return taxes;
	}
	/**
	 * Text shown while a subscription is still being processed. An unmatched language gets the
	 * accented Spanish initial value.
	 */
	public String getExistSubBefore() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			existSubBefore ="La suscripción esta en proceso";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			existSubBefore= "A subscrição está em processo";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			existSubBefore= "The subscription is in the process";
		}
		
		return existSubBefore;
	}
	/**
	 * Heading that asks the user to confirm a purchase. An unmatched language gets the Spanish
	 * initial text.
	 */
	public String getConfirmPurchase() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			confirmPurchase="Por favor confirma tu compra:";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			confirmPurchase= "Confirma seu compra:";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			confirmPurchase= "Please, confirm the purchase:";
		}
		
		return confirmPurchase;
	}
	/**
	 * All three branches return an order-summary heading. The initial "Únete a " text is reached
	 * only when no language matches.
	 */
	public String getJoinTo() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			joinTo="Resumen de Compra:";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			joinTo= "Resumo da Compra:";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			joinTo= "Order Summary:";
		}
		
		return joinTo;
	}

	/**
	 * Title for the dialog that confirms a cancellation. The Spanish text is also the fallback.
	 */
	public String getTitleDialogCancelSuscription() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			titleDialogCancelSuscription = "Confirmar Cancelación";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			titleDialogCancelSuscription= "Confirmar o cancelamento";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			titleDialogCancelSuscription= "Confirm cancel";
		}
		
		return titleDialogCancelSuscription;
	}
	
	/**
	 * Cancellation question; the caller appends the service name after the colon. The fallback
	 * ends with a colon and a space, while the branch texts end with a bare colon.
	 */
	public String getAskCancelSuscription() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			askCancelSuscription="Realmente deseas cancelar tu suscripción a:" ;
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			askCancelSuscription= "Voce deseja o cancelamento a:";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			askCancelSuscription= "Please, confirm the cancellation subscription to:";
		}
		
		return askCancelSuscription;
	}
	/**
	 * Instruction shown while the PIN is being detected automatically, asking for manual entry if
	 * detection fails.
	 */
	public String getTitleRecivedPin() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			titleRecivedPin= "Detectando automáticamente el pin, si no es así por favor ingresalo aquí manualmente.";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			titleRecivedPin= "Verificação automática do senha ou digite seu senha aqui." ;
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			
			titleRecivedPin= "Detecting code, if not detect automatically, please enter manually the code.";
		}
		
		return titleRecivedPin;
	}
	
	/**
	 * Explains how the charge is billed. The Portuguese text begins with a space and mentions a
	 * weekly cost, unlike the other two.
	 */
	public String getChargeSubscription() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			chargeSubscription= "El cobro será descontado de tu saldo o cargado en tu factura mensual.";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			chargeSubscription= " O custo semanal do serviço será feito via cobrança em sua fatura (usuários pós pagos) ou diretamente de seu saldo (usuários pre pago)";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			chargeSubscription= "Charged to your balance or monthly invoice.";
		}
		
		return chargeSubscription;
	}
	public String getTerms() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			terms= "Términos y condiciones del cobro";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			terms= "Termos e condições de pagamento";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			terms= "Terms and conditions of charges";
		}
		
		return terms;
	}
	
	public String getTitleDialogDetailSuscription() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			titleDialogDetailSuscription= "Detalles de suscripción";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			titleDialogDetailSuscription= "Detalhes da assinatura";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			titleDialogDetailSuscription= "Detail subscriptions";
		}
		
		return titleDialogDetailSuscription;
	}
	
	public String getTitleDialogoCancel() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			titleDialogoCancel= "Cancelación exitosa";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			titleDialogoCancel= "Cancelamento de sucesso";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			titleDialogoCancel= "Successfully cancelled";
		}
		
		return titleDialogoCancel;
	}
	
	
	
	/**
	 * Builds the cancellation confirmation around the service name. It starts from the Spanish
	 * sentence, so an unmatched language still gets that sentence. For English and "Radio" the
	 * result is "The service Radio has been successfully cancelled." A null name is joined into
	 * the text as "null".
	 */
	public String getBaja(String servicio) {
		String baja = "El servicio "+servicio+" ha sido dado de baja exitosamente.";
		
		if(language.equalsIgnoreCase(spanish))
		{
			baja= "El servicio "+servicio+" ha sido dado de baja exitosamente.";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			baja= "O serviço "+servicio+" foi desactivada com êxito.";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			baja= "The service "+servicio+" has been successfully cancelled.";
		}
		
		return baja;
	}
	
	/**
	 * Confirmation heading after subscribing. Each branch ends with a colon, while the Spanish
	 * fallback has none.
	 */
	public String getSubscribedTo() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			subscribedTo ="Acabas de suscribirte a:";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			subscribedTo= "Agora voce faz parte do:";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			subscribedTo= "Just subscribed to:";
		}
		
		return subscribedTo;
	}
	
	public String getPrice() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			price ="Costo del Servicio:";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			
			price= "Custo do servi\u00e7o:";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			price= "Cost of service:";
		}
		
		return price;
	}
	public String getCurrency() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			currency ="Moneda" ;
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			currency= "Moeda";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			currency= "Currency";
		}
		
		return currency;
	}
	/**
	 * Joins a localized label to a localized period word. frec is matched, ignoring case, against
	 * week, day, month and year; any other value leaves freq empty, giving for example "Frecuency:
	 * " in English. With language "English" and frec "MONTH", the result is "Frecuency: Monthly".
	 * When no language matches, frec is never read and "Frecuencia de cobro: " is returned. When a
	 * language does match, a null frec throws a NullPointerException.
	 */
	public String getFrecuency(String frec) {
		String freq = "";
		
		if(language.equalsIgnoreCase(spanish))
		{
			
			frecuency ="Frecuencia de cobro";
			if(frec.equalsIgnoreCase("week"))
				freq = "Semanal";
			else if(frec.equalsIgnoreCase("day"))
				freq = "Diario";
			else if(frec.equalsIgnoreCase("month"))
				freq = "Mensual";
			else if(frec.equalsIgnoreCase("year"))
				freq = "Anual";
			
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{

			frecuency= "Freqüência";
			if(frec.equalsIgnoreCase("week"))
				freq = "Semanal";
			else if(frec.equalsIgnoreCase("day"))
				freq = "Diariamente";
			else if(frec.equalsIgnoreCase("month"))
				freq = "Mensal";
			else if(frec.equalsIgnoreCase("year"))
				freq = "Anual";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			frecuency= "Frecuency";
			if(frec.equalsIgnoreCase("week"))
				freq = "Weekly";
			else if(frec.equalsIgnoreCase("day"))
				freq = "Daily";
			else if(frec.equalsIgnoreCase("month"))
				freq = "Monthly";
			else if(frec.equalsIgnoreCase("year"))
				freq = "Annual";
		}
		
		return frecuency+": "+freq;
	}
	/**
	 * Title for the dialog shown after a successful subscription. The Spanish text is the
	 * fallback.
	 */
	public String getTitleDialog() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			titleDialog="Suscripción exitosa";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			titleDialog="Assinatura com sucesso";
		}  
		else  if(language.equalsIgnoreCase(english))
		{
			titleDialog= "Successfully subscribed";
		}
		
		return titleDialog;
	}
	
	/**
	 * Returns the raw display name used for matching; no getter modifies it.
	 */
	public String getSystemLanguage() {	
		return language;
	}
	
	
	/**
	 * This getter and each one below it translate only Spanish and Portuguese. English, and any
	 * language that is not matched, gets the English initial value of the field.
	 */
	public String getLoadingMessage() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			loadingMessage ="Cargando...";
		}
		else  if(language.equalsIgnoreCase(portuguese))
		{
			loadingMessage= "Carregando...";
		} 
		
		return loadingMessage;
	}
	
	/**
	 * The Spanish and Portuguese texts end with a bare colon, while the English fallback
	 * "Subscribe to: " ends with a colon and a space. Callers that append a name see both forms.
	 */
	public String getSubMessage() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			subscriptionMessage =  "Suscribirse a:";
		}
		else  if(language.equalsIgnoreCase(portuguese))
		{
			subscriptionMessage= "Subscrever:";
		}  
		
		return subscriptionMessage;
	}
	
	public String getCancelMessage() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			cancelMessage ="Cancelar suscripción:";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			cancelMessage= "Anular a subscrição:";
		}  
		
		return cancelMessage;
	}
	
	
	/**
	 * The Spanish and Portuguese texts end with a trailing space; the English fallback does not.
	 */
	public String getCretingSubMessage() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			creatingSub ="Registrando suscripción... ";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			creatingSub= "Registrando Subscrição... ";
		}  
		 
		
		return creatingSub;
	}
	
	public String getCancellingSubMessage() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{	
			cancellingSub ="Cancelando suscripción... ";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			cancellingSub= "Cancelamento de Subscrição... ";
		}  
		
		return cancellingSub;
	}
	
	
	/**
	 * Confirms that a cancellation has finished. English and unmatched languages get "Subscription
	 * canceled."
	 */
	public String getCancelSuccessMessage() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			cancelSuccess ="Baja completa.";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			cancelSuccess=  "Subscrição cancelado.";
		}  
		 
		
		return cancelSuccess;
	}
	
	/**
	 * Returns the text held in serviceUnavailable for when the service cannot be reached.
	 */
	public String getServiceMessage() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			serviceUnavailable ="Servicio no disponible.";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			serviceUnavailable= "Serviço não disponível.";
		}  
		  
		
		return serviceUnavailable;
	}

	
	public String getSubSuccessMessage() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			subSuccess ="Suscripción creada.";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			subSuccess=  "Subscrição criado.";
		}  
		  
		
		return subSuccess;
	}
	
	
	/**
	 * Returns the existSub text, which says the subscription already exists. Spanish and
	 * Portuguese are translated; other languages get the English initial value.
	 */
	public String getPinSubscription() {
		
		
		if(language.equalsIgnoreCase(spanish))
		{
			existSub ="La subscripción ya existe";
		}
		else   if(language.equalsIgnoreCase(portuguese))
		{
			existSub= "A subscrição já existe";
		}  
		  
		
		return existSub;
	}
}
