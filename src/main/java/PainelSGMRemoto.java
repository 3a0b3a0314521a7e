/*
 * Builds the fixed-size server settings form: an address field, a listening-port field, a status
 * line, and OK and Cancel buttons. All captions come from a ResourceBundle chosen through
 * IdiomaRemoto. The language is settled first, and then initComponents creates the components and
 * places them in a GridBagLayout. The fields are protected, so ControleSGMRemoto, which is in the
 * same package, reads and writes tfEndereco, tfPorta, tfPortaEscuta, labelStatus and both buttons
 * directly.
 */
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PainelSGMRemoto extends JPanel
{
	protected JButton btnCancel;
	protected JButton btnOk;
	protected JLabel labelEndereco;
	protected JLabel labelTitulo;
	protected JLabel labelTraps;
	protected JTextField tfEndereco;
	protected JTextField tfPorta;
	protected JTextField tfPortaEscuta;
	protected JLabel labelPortaEscuta;
	protected JLabel labelStatus;
	
	public PainelSGMRemoto()
	{
		 // Portuguese is selected first so the first bundle lookup has a selection to use. The
		 // "idioma" entry of that bundle then decides whether to keep Portuguese or switch to
		 // English, and any other value keeps Portuguese.
		 IdiomaRemoto.setIdiomaPortugues();
         if (ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("idioma").equals("portugues")) {
             IdiomaRemoto.setIdiomaPortugues();
         } else if (ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("idioma").equals("ingles")) {
             IdiomaRemoto.setIdiomaIngles();
         }
         // Must run after the language is chosen, because every caption is read from the bundle
         // while the components are built.
         initComponents();
	}

	  /**
	   * chave is a bundle key, not display text; a key missing from the bundle makes getString
	   * throw MissingResourceException.
	   */
	  public void setLabelStatus(String chave) {
      labelStatus.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString(chave));
  }
	
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        btnOk = new JButton();
        btnCancel = new JButton();
        labelTitulo = new JLabel();
        labelEndereco = new JLabel();
        tfEndereco = new JTextField();
        labelTraps = new JLabel();
        tfPorta = new JTextField();
        tfPortaEscuta = new JTextField();
        labelPortaEscuta = new JLabel();
        labelStatus = new JLabel();

        setLayout(new java.awt.GridBagLayout());

        // Minimum, maximum and preferred sizes are identical, so the layout never resizes the
        // panel, and the frame uses this size too.
        setMaximumSize(new java.awt.Dimension(290, 220));
        setMinimumSize(new java.awt.Dimension(290, 220));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(290, 220));

        btnOk.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("OK"));
        // A 1-pixel grey matte border on all four sides replaces the look-and-feel button border;
        // the Cancel button gets the same one.
        btnOk.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(160, 160, 160)));
        btnOk.setFocusPainted(false);
        btnOk.setHorizontalTextPosition(SwingConstants.CENTER);
        btnOk.setMaximumSize(new java.awt.Dimension(101, 30));
        btnOk.setMinimumSize(new java.awt.Dimension(101, 30));
        btnOk.setPreferredSize(new java.awt.Dimension(101, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        // OK is anchored east in column 0 with a 37-pixel right inset, and Cancel is anchored west
        // in column 2, which pulls the two buttons toward each other under the fields.
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 37);
        add(btnOk, gridBagConstraints);

        btnCancel.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("CANCELAR"));
        btnCancel.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, new java.awt.Color(160, 160, 160)));
        btnCancel.setFocusPainted(false);
        btnCancel.setMaximumSize(new java.awt.Dimension(101, 30));
        btnCancel.setMinimumSize(new java.awt.Dimension(101, 30));
        btnCancel.setPreferredSize(new java.awt.Dimension(101, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 0, 21);
        add(btnCancel, gridBagConstraints);

        // Style 1 is Font.BOLD; the other labels use style 0, Font.PLAIN.
        labelTitulo.setFont(new java.awt.Font("Trebuchet MS", 1, 12));
        labelTitulo.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("CONFIGURACOES_DO_SERVIDOR"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        // gridx and gridy are left at RELATIVE, and the title spans three columns with 15 pixels
        // of space below it.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 15, 0);
        add(labelTitulo, gridBagConstraints);

        labelEndereco.setFont(new java.awt.Font("Trebuchet MS", 0, 12));
        labelEndereco.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("ENDERECO_DO_SERVIDOR"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Rows 2, 6, 8 and 10 leave empty rows between them; GridBagLayout gives empty rows zero
        // height, so vertical spacing comes only from the insets.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 0);
        add(labelEndereco, gridBagConstraints);

        tfEndereco.setMaximumSize(new java.awt.Dimension(100, 19));
        tfEndereco.setMinimumSize(new java.awt.Dimension(100, 19));
        tfEndereco.setPreferredSize(new java.awt.Dimension(100, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        // HORIZONTAL fill lets the field grow past its 100-pixel preferred width to the full width
        // of column 2.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 5, 0);
        add(tfEndereco, gridBagConstraints);

        labelPortaEscuta.setFont(new java.awt.Font("Trebuchet MS", 0, 12));
        labelPortaEscuta.setText(ResourceBundle.getBundle(IdiomaRemoto.getIdioma()).getString("PORTA_DE_ESCUTA"));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 5, 0);
        add(labelPortaEscuta, gridBagConstraints);

        tfPortaEscuta.setMaximumSize(new java.awt.Dimension(100, 19));
        tfPortaEscuta.setMinimumSize(new java.awt.Dimension(100, 19));
        tfPortaEscuta.setPreferredSize(new java.awt.Dimension(100, 19));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(3, 5, 5, 0);
        add(tfPortaEscuta, gridBagConstraints);

        labelStatus.setFont(new java.awt.Font("Trebuchet MS", 0, 12));
        // The status line starts empty; ControleSGMRemoto later writes localized messages into it.
        labelStatus.setText("");
        gridBagConstraints = new java.awt.GridBagConstraints();
        // Spanning three columns from column 0 keeps longer status messages from being cut to the
        // label column's width.
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(3, 10, 5, 0);
        add(labelStatus, gridBagConstraints);

    }
}
