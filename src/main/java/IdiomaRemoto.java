/**
 * Holds one static language name, starting as Portugues; the tests use it as the ResourceBundle
 * base name for every message.
 */
public class IdiomaRemoto
{
	private static final String PORTUGUES = "Portugues";
	private static final String INGLES = "Ingles";
	private static String idioma = PORTUGUES;

	public static String getIdioma()
	{
		return idioma;
	}

	public static void setIdiomaPortugues()
	{
		idioma = PORTUGUES;
	}

	public static void setIdiomaIngles()
	{
		idioma = INGLES;
	}
}
